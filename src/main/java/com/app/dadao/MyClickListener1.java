/*
 * Stores a URL that can be set and read back like in MyClickListener, but its click handler does
 * nothing.
 */
package com.app.dadao;

import android.content.Context;
import android.view.View;

public class MyClickListener1 implements View.OnClickListener {
	Context context;
	private String urlstr;
	public MyClickListener1(String url,Context con){
		this.urlstr = url;
		this.context = con;
	}
	
	public void setUrl(String url) {
		this.urlstr = url;
	}
 
	public String getUrl() {
		return urlstr;
	}

	@Override
	public void onClick(View arg0) {
	}

}
