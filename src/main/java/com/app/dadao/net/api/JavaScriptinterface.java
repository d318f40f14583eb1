package com.app.dadao.net.api;

import android.content.Context;
import android.webkit.WebView;

/**
 * The object handed to pages as "android"; no page method is called from Java.
 */
public class JavaScriptinterface {
	private Context mcon = null;
	private WebView mWebView = null;

	public JavaScriptinterface(Context con, WebView webView) {
		mcon = con;
		mWebView = webView;
	}
}
