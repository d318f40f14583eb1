/*
 * Callback that receives the HomeTagFragmentAddressChoiceItemEntity that was selected.
 */
package com.app.dadao.module.ui;

public interface IAddressChoiceListenner {
	public void onSelected(HomeTagFragmentAddressChoiceItemEntity item);
}
