/*
 * Holds five display strings for one record. Each field starts as an empty string until the
 * constructor replaces it. The getters and setters read and replace the fields directly, so a null
 * passed in is stored as it is.
 */
package com.app.dadao.module.ui;

/**
 * One scan record of the list in KaicomActivity: patient name, fee name, inpatient number, time
 * and state text.
 */
public class MyDongTaiListItemEntity {
	private String brxm = "";
	private String cwh = "";
	private String zyh = "";
	private String time = "";
	private String status = "";

	/**
	 * The arguments are five Strings in field order, so swapping two of them still compiles and
	 * silently shows the wrong text.
	 */
	public MyDongTaiListItemEntity(String brxm, String cwh, String zyh, String time, String status) {
		this.brxm = brxm;
		this.cwh = cwh;
		this.zyh = zyh;
		this.time = time;
		this.status = status;
	}

	public String getBrxm() {
		return brxm;
	}

	public void setBrxm(String brxm) {
		this.brxm = brxm;
	}

	public String getCwh() {
		return cwh;
	}

	public void setCwh(String cwh) {
		this.cwh = cwh;
	}

	public String getZyh() {
		return zyh;
	}

	public void setZyh(String zyh) {
		this.zyh = zyh;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
