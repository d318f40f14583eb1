/*
 * Callback that gets an integer code from the bottom ad button.
 */
package com.app.dadao;

//广告按钮
public interface IBottomAdtEvent {
	void ClickBottomBack(int code);
}
