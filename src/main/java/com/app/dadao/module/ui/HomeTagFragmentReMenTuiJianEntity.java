/*
 * Holds one growable list of HomeTagFragmentProductItemEntity, filled in place through getArr
 * since there is no setter.
 */
package com.app.dadao.module.ui;

import java.util.ArrayList;

public class HomeTagFragmentReMenTuiJianEntity{
	private ArrayList<HomeTagFragmentProductItemEntity> arr=new ArrayList<HomeTagFragmentProductItemEntity>();

	public ArrayList<HomeTagFragmentProductItemEntity> getArr() {
		return arr;
	}
}
