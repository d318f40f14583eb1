/*
 * Describes one product item: a name, a description, a picture source, and int colors for the name
 * and description text. Every field is set by the constructor and can be changed through its
 * setter. Instances are collected in the lists held by HomeTagFragmentReMenTuiJianEntity and
 * HomeTagFragmentRemenFenleiItemEntity.
 */
package com.app.dadao.module.ui;

public class HomeTagFragmentProductItemEntity {
	private String name = "";
	private String desc = "";
	private String picSrc = "";
	private int namecolor = 0;
	private int desccolor = 0;

	public HomeTagFragmentProductItemEntity(String name, String desc, String picSrc, int namecolor, int desccolor) {
		super();
		this.name = name;
		this.desc = desc;
		this.picSrc = picSrc;
		this.namecolor = namecolor;
		this.desccolor = desccolor;
	}

	public int getNamecolor() {
		return namecolor;
	}

	public void setNamecolor(int namecolor) {
		this.namecolor = namecolor;
	}

	public int getDesccolor() {
		return desccolor;
	}

	public void setDesccolor(int desccolor) {
		this.desccolor = desccolor;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPicSrc() {
		return picSrc;
	}

	public void setPicSrc(String picSrc) {
		this.picSrc = picSrc;
	}

}
