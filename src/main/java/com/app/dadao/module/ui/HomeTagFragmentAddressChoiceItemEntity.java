/*
 * One entry in an address choice list: a name plus a flag for whether it may be selected. It is
 * the type passed to IAddressChoiceListenner.onSelected.
 */
package com.app.dadao.module.ui;

public class HomeTagFragmentAddressChoiceItemEntity {
	private String name = "";
	private boolean maySelected = false;

	public HomeTagFragmentAddressChoiceItemEntity(String name, boolean maySelected) {
		super();
		this.name = name;
		this.maySelected = maySelected;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isMaySelected() {
		return maySelected;
	}

	public void setMaySelected(boolean maySelected) {
		this.maySelected = maySelected;
	}

}
