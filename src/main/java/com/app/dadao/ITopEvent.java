/*
 * Callback that gets an integer code; HuoDongDailog sends 2 when tapped.
 */
package com.app.dadao;

//活动按钮
public interface ITopEvent {
	void ClickTopBack(int code);
}
