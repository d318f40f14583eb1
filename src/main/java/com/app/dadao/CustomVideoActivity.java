/*
 * Screen that plays a CustomVideoView in a loop and has a visitor button that moves on to
 * MainActivity.
 */
package com.app.dadao;

import CommonClass.CommonModules.ManagerCommonActivity;
import CommonClass.UI.CustomVideoView;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/**
 * 视频广告
 *
 */
public class CustomVideoActivity extends ManagerCommonActivity {
	private CustomVideoView videoview;
	private Button btn_regdit = null;
	private Button btn_login = null;
	private Button btn_vistor = null;


	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vedioshow_main);
		initView();
	}

	private void initView() {
		btn_vistor=(Button) findViewById(R.id.btn_vistor);
		btn_vistor.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//第一次进入App，游客体验。
				Intent ints=new Intent();
				ints.setClass(CustomVideoActivity.this, MainActivity.class);
				startActivity(ints);
				// Finishing means Back from MainActivity does not return to the video.
				finish();
			}
		});
		videoview = (CustomVideoView) findViewById(R.id.videoview);	
		videoview.start();
		// Restarting on completion keeps the video looping until the screen is left.
		videoview.setOnCompletionListener(new OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				videoview.start();
			}
		});
	}

	
}
