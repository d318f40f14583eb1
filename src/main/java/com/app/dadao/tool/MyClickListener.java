/*
 * Click listener that, on every click, builds a new Intent and opens LebiShopActivity with the
 * stored URL, an IsShow flag of "true" and currentmenu 1 as extras. setUrl changes the URL used by
 * later clicks.
 */
package com.app.dadao.tool;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.dadao.LebiShopActivity;

public class MyClickListener implements View.OnClickListener {
    private String urlstr;
    Context context;
    public MyClickListener(String url,Context con) {
        this.urlstr = url;
        this.context=con;
    }

    public void setUrl(String url){
        urlstr=url;
    }

    @Override
    public void onClick(View v) {
        Intent ints=new Intent();
        ints.putExtra("HttpUrl",urlstr);
        ints.putExtra("IsShow","true");
        ints.putExtra("currentmenu",1);
        ints.setClass(context, LebiShopActivity.class);
        context.startActivity(ints);
    }
}
