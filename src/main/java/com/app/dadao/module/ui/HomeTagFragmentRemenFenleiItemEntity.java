/*
 * Holds one growable list of HomeTagFragmentProductItemEntity, filled in place through getProducts
 * since there is no setter.
 */
package com.app.dadao.module.ui;

import java.util.ArrayList;

public class HomeTagFragmentRemenFenleiItemEntity {
	private ArrayList<HomeTagFragmentProductItemEntity> products = new ArrayList<HomeTagFragmentProductItemEntity>();

	public ArrayList<HomeTagFragmentProductItemEntity> getProducts() {
		return products;
	}
}
