/*
 * Plays a video in a loop on a full-screen layout. onCreate inflates vedioshow_main and calls
 * initView. initView finds the CustomVideoView, starts playback and registers a completion
 * listener that calls start again, so the video restarts each time it ends.
 */
package com.app.dadao;

import CommonClass.CommonModules.ManagerCommonFragmentActivity;
import CommonClass.UI.CustomVideoView;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

public class VdedioShowActivity extends ManagerCommonFragmentActivity{
	private CustomVideoView videoview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vedioshow_main);
		initView();
	}
	private void initView() {
		videoview=(CustomVideoView)findViewById(R.id.videoview);
		videoview.start();
		// restart playback when the video ends, so it loops
		videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				   videoview.start();
			}
		});
	}
	public void onClickListenerEvent(View v)
	{
		switch(v.getId())
		{
		}
	}
}
