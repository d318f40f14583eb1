/*
 * Data for the home tab header part: an advertisement URL, a list of
 * HomeTagfragmentCategaryButtonItemEntity and a list of HomeTagXinWenItemEntity. The lists are
 * created once and exposed without setters, so callers fill them in place through the getters.
 */
package com.app.dadao.module.ui;

import java.util.ArrayList;

public class HomeTagFragmentAdvertisementAndHeaderBarHeaderPartItemEntity {
	private String advertismentUrl = "";
	private ArrayList<HomeTagfragmentCategaryButtonItemEntity> categaris = new ArrayList<HomeTagfragmentCategaryButtonItemEntity>();
	private ArrayList<HomeTagXinWenItemEntity> xinwens = new ArrayList<HomeTagXinWenItemEntity>();

	public String getAdvertismentUrl() {
		return advertismentUrl;
	}

	public void setAdvertismentUrl(String advertismentUrl) {
		this.advertismentUrl = advertismentUrl;
	}

	public ArrayList<HomeTagfragmentCategaryButtonItemEntity> getCategaris() {
		return categaris;
	}

	public ArrayList<HomeTagXinWenItemEntity> getXinwens() {
		return xinwens;
	}

}
