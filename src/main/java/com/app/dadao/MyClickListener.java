/*
 * Handles a click by opening LebiShopActivity on the stored URL, with IsShow set to "true" and
 * currentmenu set to 1; setUrl can change the target after the listener is created.
 */
package com.app.dadao;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public class MyClickListener implements View.OnClickListener {
	Context context;
	private String urlstr;
	public MyClickListener(String url,Context con){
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
		 Intent ints = new Intent();
		 
		 ints.putExtra("HttpUrl", urlstr);
		 ints.putExtra("IsShow", "true");
		 ints.putExtra("currentmenu", 1);
		 ints.setClass(context, LebiShopActivity.class);
		 context.startActivity(ints);
	}

}
