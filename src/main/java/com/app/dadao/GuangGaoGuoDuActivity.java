/*
 * Intro screen that shows three drawable images through a myDataPagerAdapter. Its binder creates
 * ImageViews that handle clicks and decodes each item as a drawable resource id. A tap on the last
 * page opens MainActivity and closes this screen.
 */
package com.app.dadao;

import CommonClass.CommonModules.ManagerCommonActivity;
import CommonClass.CommonUtils.CommonFuc;
import CommonClass.UI.IPagerDataBinder;
import CommonClass.UI.myDataPagerAdapter;
import CommonClass.UI.myViewPager;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

public class GuangGaoGuoDuActivity extends ManagerCommonActivity{
	private myViewPager mpg=null;
	/**
	 * Each data item must be a drawable resource id, because BindItem parses value.toString() as
	 * an integer.
	 */
	private IPagerDataBinder bind=new IPagerDataBinder() {
		
		@Override
		public String getTitle(Object value) {
			// A null title means the pages show no titles.
			return null;
		}
		
		@Override
		public View CreateView(Context con) {
             ImageView imgV= new ImageView(con);
             // FIT_XY stretches each image to fill the page and ignores its aspect ratio.
             imgV.setScaleType(ScaleType.FIT_XY);
             imgV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					OnItemClick(v);
				}			   
			  });
			return imgV;
		}
		
		@Override
		public void BindItem(View V, Object value) {
		   ImageView imgV=	(ImageView)V;	   
		   imgV.setImageBitmap(BitmapFactory.decodeResource(getResources(),Integer.parseInt(value.toString())));
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guanggaoguoduactivity_layout);
		mpg=(myViewPager)findViewById(R.id.myViewPager1);
		if(mpg!=null){
			myDataPagerAdapter adp=new myDataPagerAdapter(bind);
		    // The ints are autoboxed to Integer, and the order of the Add calls sets page order,
		    // so the third image is index 2.
		    adp.Add(R.drawable.introductory_page12x);
		    adp.Add(R.drawable.introductory_page22x);
		    adp.Add(R.drawable.introductory_page32x);
		    mpg.setAdapter(adp);
		}
	}
	
	
	private void OnItemClick(View v){
		// Only a tap on index 2, the last of the three pages, does anything; taps on other pages
		// are ignored.
		if(mpg!=null&&mpg.getCurrentItem()==2){
			// MainActivity is started only if no instance of it is registered yet. This screen
			// finishes either way.
			if(!CommonFuc.IsExitsActivityByKey(getThisApp().getActivityBinderColl(), MainActivity.class.getName())){
				//第一次进入App公众号，游客体验。
				Intent ins=new Intent();
				ins.setClass(getApplicationContext(), MainActivity.class);
				startActivity(ins);
			}
			this.finish();
		}
	}
}
