/*
 * Application base shared by the activity and fragment bases. It owns the binder collection they
 * register in, a task monitor, a handler-backed helper for the thread that constructs the
 * application, and a BaseBLLDoneUtils bound to the application Context. SenderGlobleMessage
 * delivers a message first to the collection and then to the overridable hook. The HTTP, image and
 * reload methods are empty or fixed-result hooks for subclasses.
 */
package CommonClass.CommonModules;

import Common.Net.Http.INetSucceedInUIThread;

import CommonClass.TaskerWorkerUtils.ActivityBinderColl;
import CommonClass.TaskerWorkerUtils.TaskWorkMoniter;

import android.app.Application;
import android.os.Message;

import java.util.HashMap;

public class MyCommonApp extends Application {

	/**
	 * 界面从保存的状态恢复时调用，用于重新初始化系统配置信息
	 */
	public void appSysCreate() {

	}

	private TaskWorkMoniter moniter = new TaskWorkMoniter();

	public TaskWorkMoniter getTaskMoniter() {
		return moniter;
	}

	private ActivityBinderColl coll = new ActivityBinderColl();

	public final void SenderGlobleMessage(Message msg) {
		coll.onGlobleMessage(msg);
		onGlobleMessage(msg);
	}

	protected void onGlobleMessage(Message msg) {

	}

	/**
	 * Built during field initialisation, so its Handler and recorded thread belong to the thread
	 * that constructs the application.
	 */
	private UIThreadCallBackDoneUtils hdHandler = new UIThreadCallBackDoneUtils();

	public final UIThreadCallBackDoneUtils getUIHandler() {
		return hdHandler;
	}

	public final ActivityBinderColl getActivityBinderColl() {
		return coll;
	}

	private BaseBLLDoneUtils mBLLDoneUtils = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Created in onCreate, so getBLLDoneUtils returns null before then.
		mBLLDoneUtils = new BaseBLLDoneUtils(this);
	}

	public BaseBLLDoneUtils getBLLDoneUtils() {
		return mBLLDoneUtils;
	}

	public void HttpAccess(String progid, String downloadId, boolean post, String url, String content, String uUID, String uIBinderKey,
			boolean useKey, String taskKey, String notifyKey, HashMap<String, Object> attuchObject, HashMap<String, String> headers, INetSucceedInUIThread aInvoke)
			{

	}

	/**
	 * The package name serves as the resource directory unless a subclass overrides this.
	 */
	public String getResDir() {
		return this.getPackageName();
	}

	public void DownLoaderImage(String downloadId, String Url, String UUID, String UIBinderKey, boolean useKey, String NotifyKey, int bmpRange) {

	}

	public boolean isImageDownExists(String downloadId) {
		return false;

	}
}
