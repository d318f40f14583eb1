/*
 * Wraps one list of ProductAdvertismentSubItemEntity. Callers add to it through getProducs, since
 * there is no setter.
 */
package com.app.dadao.module.ui;

import java.util.ArrayList;

public class HomeTagFragmentProductAdvertismentEntity {
	private ArrayList<ProductAdvertismentSubItemEntity> producs = new ArrayList<ProductAdvertismentSubItemEntity>();

	public ArrayList<ProductAdvertismentSubItemEntity> getProducs() {
		return producs;
	}

}
