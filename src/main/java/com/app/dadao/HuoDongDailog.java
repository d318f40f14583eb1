/*
 * Dialog with a transparent window that shows five strings given to one constructor. A tap on the
 * main view reports code 2 to ITopEvent. A Timer fires first after 3 s and posts to a Handler,
 * which dismisses the dialog; onStop cancels the timer.
 */
package com.app.dadao;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

//活动对话框
public class HuoDongDailog extends Dialog{
	
	private TimerTask task;
	
	private Handler timehd=new Handler();
	
	private Timer timer=new Timer();
	
	private ITopEvent even=null;
	
	public  void setEven(ITopEvent even1){
		even=even1;
	}
	
	private int dxb_num=0;
	private String zyhstr="";
	private String brxmstr="";
	private String chstr="";
	private String bqstr="";
	private String fymcstr="";
	
	/**
	 * Only this constructor sets the strings; the others leave them empty, so the text views show
	 * nothing.
	 */
	public HuoDongDailog(Context context, String _zyhstr,String _brxmstr,String _chstr,String _bqstr,String _fymcstr) {
		super(context);
		zyhstr=_zyhstr;
		brxmstr=_brxmstr;
		chstr=_chstr;
		bqstr=_bqstr;
		fymcstr=_fymcstr;
	}
	
	public HuoDongDailog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public HuoDongDailog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	public HuoDongDailog(Context context) {
		super(context);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	//去除背景
	getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	setContentView(R.layout.huodong_dialog_layout);
	TextView zyh=(TextView)findViewById(R.id.zyh);
	// Each view is null-checked, so a layout without one of these ids skips that field.
	if(zyh!=null){
		zyh.setText(zyhstr);
	}
   TextView brxm=(TextView)findViewById(R.id.brxm);
	if(brxm!=null){
		brxm.setText(brxmstr);
	}
   TextView ch=(TextView)findViewById(R.id.ch);
	if(ch!=null){
		ch.setText(chstr);
	}
   TextView bq=(TextView)findViewById(R.id.bq);
	if(bq!=null){
		bq.setText(bqstr);
	}
   TextView fymc=(TextView)findViewById(R.id.fymc);
	if(fymc!=null){
		fymc.setText(fymcstr);
	}
	View mainview=findViewById(R.id.mainview);
	if(mainview!=null){
		mainview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setEven must be called before the tap, or even is null and this throws a
				// NullPointerException.
				even.ClickTopBack(2);
				
			}
		});
	}
	
    task=new TimerTask() {
    		@Override
    		public void run() {
    			// The Timer runs on its own thread, so the dismiss is posted to the Handler made
    			// on the thread that built the dialog.
    			timehd.post(UIRun);
    		}
    	};
    	// Replaces the timer from field initialization, so each onCreate schedules on a fresh
    	// Timer.
    	timer=new Timer();
    	// First run after 3000 ms, then every 4000 ms until onStop cancels it.
    	timer.schedule(task, 3000, 4000);//执行定时任务
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// 关闭时停止定时器
		timer.cancel();
	}

private Runnable UIRun=new Runnable(){
		@Override
		public void run(){
			// Dismissing triggers onStop, which cancels the timer.
			HuoDongDailog.this.dismiss();
		}
	};

}
