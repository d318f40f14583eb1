package com.app.dadao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 开屏广告
 *
 */
public class AdActivity extends Activity{
	private boolean haveExe=false;
	private TextView tv_paysuccess_time;
	private int curs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.activity_ad, null);
		setContentView(view);
		// The download runs on its own thread and the background is set on the UI thread. Any
		// exception from the download or decode is ignored, and the layout's own background stays.
		new Thread(new Runnable(){
			@Override
			public void run(){
		try{
		URL url=new URL("http://www.ads.example/upload/201711/18/201711181446199761.jpg");
		URLConnection conn=url.openConnection();
		conn.connect();
		InputStream in=conn.getInputStream();
		final Bitmap map=BitmapFactory.decodeStream(in);
		in.close();
		runOnUiThread(new Runnable(){
			@Override
			public void run(){
				getWindow().getDecorView().setBackgroundDrawable(new BitmapDrawable(map));
			}
		});
		}catch(Exception e){
			
		}
			}
		}).start();
		// Each tick first decrements and then shows curs+1. The label therefore reads 3, 2, 1, and
		// navigation happens on the tick that shows 1.
		curs=3;
		tv_paysuccess_time=(TextView) findViewById(R.id.paysuccess_time);
		taskGetDevice=new TimerTask(){
			@Override
			public void run() {
				hdDevice.post(UIRunDevice);
			}
		};
		// The first tick comes after 100 ms and then one every second. The timer thread only posts
		// to the handler, so the TextView is changed on the UI thread.
		timerDevice.schedule(taskGetDevice, 100,1000);
	}
	@Override
	protected void onPause(){
		super.onPause();
		// Finishing on pause means that leaving this screen never returns to the ad, so the
		// countdown stops here for good.
		timerDevice.cancel();
		hdDevice.removeCallbacks(UIRunDevice);
		this.finish();
	}
	private TimerTask taskGetDevice;// 定时器
	private final Timer timerDevice=new Timer();
	private Handler hdDevice=new Handler();
	private Runnable UIRunDevice=new Runnable(){
		@Override
		public void run(){
			curs=curs-1;
			tv_paysuccess_time.setText("还有"+String.valueOf(curs+1)+"秒");
			if(curs==0){
				if(taskGetDevice!=null){
					if (taskGetDevice.cancel()){
						taskGetDevice.cancel();	
						timerDevice.cancel();
				}
			 }	
				Intent intent=new Intent(AdActivity.this,MainActivity.class);
				startActivity(intent);
				finish();
			}
	   }
	};
}
