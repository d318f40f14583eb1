/*
 * Application subclass that holds process-wide session values in public fields and three
 * NewTaskWorkerUtils queues. Image downloads go to imagedownloader. String HTTP requests and image
 * uploads go to netaccesswork, keyed by a download or network id, and a request whose key is
 * already queued is dropped. getApp returns the instance stored in onCreate, and link opens a URL
 * in an external viewer.
 */
package com.app.dadao;

import Common.Net.Http.HttpNetAccessTaskItemWork;
import Common.Net.Http.INetSucceedInUIThread;
import Common.Utils.NetForUploadImage;
import Common.taskerWork.Utils.NewTaskWorkerUtils;

import CommonClass.CommonModules.MyCommonApp;
import CommonClass.CommonUtils.CommonFuc;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.app.dadao.module.ImageDownloader;
import com.app.dadao.net.api.UrlJumpHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应用程序
 *
 */
public class App extends MyCommonApp{
	private static final String TAG="App";
	private String picDir="dxdai";
	/**
	 * Set in onCreate, so getApp returns null before the application has been created.
	 */
	private static App application;
	private NewTaskWorkerUtils netaccesswork=null;
	public boolean IsLogin=false;
	public String currToken="";
	public String currPassword="";
	public String currMemberId="";
	public String currOrg="";
	public String cookieStr="";
	public String currUserId="";
	public String sign="";
	public String currDepOrg="";//开通ub活动所属机构编号
	public String currDepOrgName="";//开通ub活动所属机构名称
	public String currdepOrg="";
	public String currdepOrgName="0";
	public String currJobNumber="";//dadao公众号用户所属工号
	public String currPublicOrgName="";
	public String currPublicOrg="";
	public String currMyOrg="";//当前要发布ub签到活动机构
	public String Vediourl="";
	public String webjump="";
	public ArrayList<String> list=null;
	public ArrayList<String> returnlist=null;
	public UrlJumpHelp jumppage;
	@Override
	public void onCreate(){
		
		super.onCreate();
		jumppage=new UrlJumpHelp();
		imagedownloader=new NewTaskWorkerUtils(1,null);
		netaccesswork=new NewTaskWorkerUtils(1,null);
		Othertask=new NewTaskWorkerUtils(1,null);
		// The instance is published after the queues exist, so callers of getApp always find the
		// queues set up.
		application=this;
		isMainProcess();
	}
	
	public static App getApp(){
		return application;
	}
	
	public String getPicDir(){
		return picDir;
	}
	
	 
	
	@Override
	public void DownLoaderImage(String downloadId,String Url,String UUID,String UIBinderKey,boolean useKey,String NotifyKey,int bmpRange){
		// No duplicate check happens here; callers can check isImageDownExists with the same
		// downloadId first.
		HttpNetAccessTaskItemWork imgwork=new HttpNetAccessTaskItemWork(Url,new ImageDownloader(this,Url,UUID,UIBinderKey,useKey,NotifyKey,bmpRange));
		imgwork.SetKey(downloadId);
		// Images are fetched with GET.
		imgwork.setPostMethod(false);
		imagedownloader.PushWork(imgwork);
	}
	
	@Override
	public boolean isImageDownExists(String downloadId){
	    return imagedownloader.isExistWorkerItemByKey(downloadId);
	}
	
	public NewTaskWorkerUtils Othertask=null;
	
	@Override
	public  void HttpAccess(String progid,String downloadId,boolean post,String url,String content,String uUID,String uIBinderKey,boolean useKey,String taskKey,String notifyKey,
			HashMap<String, Object> attuchObject,HashMap<String, String> headers,INetSucceedInUIThread aInvoke){
		// If work with this downloadId is already queued, the new request is dropped and the
		// progress indicator opened for it is closed instead, found by binder key when useKey is
		// set and by UUID otherwise.
		if(!netaccesswork.isExistWorkerItemByKey(downloadId)){
			HttpNetAccessTaskItemWork imgwork=new HttpNetAccessTaskItemWork(url,new HttpNetAccessString(progid,this,content,uUID,uIBinderKey,useKey,taskKey,notifyKey,attuchObject,headers,aInvoke));
			imgwork.SetKey(downloadId);
			imgwork.setPostMethod(post);
			imgwork.setChunked(false);
		    netaccesswork.PushWork(imgwork);
		}else{
			if(useKey){
			    CommonFuc.CloseProgressByKey(this, uIBinderKey,progid);
			}else{
				CommonFuc.CloseProgressByUUID(this, uUID,progid);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	public void UploadImage(String networkId,String murl,String muuid,String mUIBinderKey,boolean mUserKey,String mNotifyKey,Bitmap mbmp){
		  // The upload handler is built before the duplicate check, so it is created even when the
		  // upload is skipped.
		  NetForUploadImage imgBie= new NetForUploadImage(this, murl, muuid, mUIBinderKey, mUserKey, mNotifyKey, mbmp);
		  if(!netaccesswork.isExistWorkerItemByKey(networkId)){
			  HttpNetAccessTaskItemWork imgwork=new HttpNetAccessTaskItemWork(murl,imgBie);
				imgwork.SetKey(networkId);
				// Uploads are always sent as POST.
				imgwork.setPostMethod(true);
				netaccesswork.PushWork(imgwork);
		  }
		  
	}
	
	//判断是否位于主进程
	public boolean isMainProcess(){
		// True only if the list has an entry with this process's pid whose name equals the package
		// name, which is the default name of an app's main process.
		ActivityManager am=(ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processInfos=am.getRunningAppProcesses();
		String mainProcessName=this.getPackageName();
		int myPid=android.os.Process.myPid();
		for(RunningAppProcessInfo info:processInfos){
			if(info.pid==myPid&&mainProcessName.equals(info.processName)){
				return true;
			}
		}
		return false;
	}
	private NewTaskWorkerUtils imagedownloader=null;
	
	
	/**用浏览器打开链接*/
	public void link(String url){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // Throws ActivityNotFoundException when no installed app can handle the URI.
        startActivity(intent);
	}
}
