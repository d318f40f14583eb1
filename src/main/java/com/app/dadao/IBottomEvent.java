/*
 * Callback with no arguments for the home page's bottom button.
 */
package com.app.dadao;

//首页下方按钮
public interface IBottomEvent {
	void ClickBack();
}
