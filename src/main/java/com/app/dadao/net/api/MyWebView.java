/*
 * Passes each constructor straight to WebView and adds no behaviour. The two-argument form is the
 * one that layout inflation calls.
 */
package com.app.dadao.net.api;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that layout XML can inflate (webView1 in lebishopmenu).
 */
public class MyWebView extends WebView {

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyWebView(Context context) {
		super(context);
	}
}
