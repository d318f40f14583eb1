/*
 * Support-library FragmentActivity with the same base behaviour as the plain activity variant. It
 * joins the MyCommonApp binder collection between onCreate and onDestroy, owns a message-box queue
 * and a progress-dialog helper, and turns process-importance changes seen in onStart and onStop
 * into single calls to onMoveToForeground or onMoveToBackground. A boolean saved in
 * onSaveInstanceState marks recreation, which makes onCreate call the application's appSysCreate
 * and set isActivityReload. The bind id can also be replaced through SetBindID.
 */
package CommonClass.CommonModules;

import CommonClass.TaskerWorkerUtils.IActivityBinder;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.util.List;
import java.util.UUID;

public class ManagerCommonFragmentActivity extends FragmentActivity implements IActivityBinder {

	/**
	 * Random id for each instance, returned by GetBindID until SetBindID overwrites it.
	 */
	private String uuid = UUID.randomUUID().toString();
	/**
	 * Foreground state last recorded in onCreate, onStart or onStop.
	 */
	private boolean isForeground = false;

	/**
	 * 判断当前app是否处于后台（本应用进程不在前台）
	 */
	private final boolean isBackground(final Context context) {
		// Foreground means this package's process is of foreground importance. No such process
		// counts as background.
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses != null) {
			for (ActivityManager.RunningAppProcessInfo info : appProcesses) {
				if (context.getPackageName().equals(info.processName)) {
					return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return true;
	}

	protected boolean isActivityReload = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getThisApp().getActivityBinderColl().Add(this);

		// Only a bundle from onSaveInstanceState carries the marker, so a fresh start skips the
		// reload path.
		if (savedInstanceState != null) {
			boolean isReload = savedInstanceState.getBoolean("hasSaveInstanceState", false);
			if (isReload) {
				MyCommonApp tapp = (MyCommonApp) this.getApplication();
				tapp.appSysCreate();
				isActivityReload = true;
			}
		}

		// Starting value for the transition checks in onStart and onStop.
		isForeground = !isBackground(this);
		// Created here and released in onDestroy. ShowMessageBox and CloseProgressByUUID depend on
		// them existing.
		msgboxUtils = new MessageBoxUtils(this);
		putils = new myProgressDialogUtils(this);

	}

	@Override
	protected void onDestroy() {

		msgboxUtils.Release();
		putils.Release();
		getThisApp().getActivityBinderColl().Remove(this);
		super.onDestroy();
	}

	protected boolean isMyCommonApp() {
		return this.getApplication() instanceof MyCommonApp;
	}

	/**
	 * Logs and returns null when the application is some other class.
	 */
	protected MyCommonApp getThisApp() {
		MyCommonApp tapp = null;
		if (isMyCommonApp()) {
			tapp = (MyCommonApp) this.getApplication();
		} else {
			Log.e("ManagerCommonActivity", "is not MyCommonApp  instance");
		}
		return tapp;
	}

	/**
	 * Falls back to "1.0" when the package manager cannot find this package.
	 */
	protected String getAppVersion() {
		String version = "1.0";
		try {
			PackageInfo pif = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			if (pif != null) {
				String VersionName = pif.versionName;
				Log.e("VersionName", VersionName);
				version = VersionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;
	}

	public final void ShowMessageBox(String message, DialogInterface.OnClickListener onOKClick) {
		msgboxUtils.ShowMsgBox(message, onOKClick);
	}

	@Override
	public String GetActivityKey() {
		return this.getClass().getName();
	}

	@Override
	public String GetBindID() {

		return uuid;
	}

	/**
	 * Replaces the id that GetBindID returns. The value is stored as given.
	 */
	public void SetBindID(String u) {
		uuid = u;
	}

	@Override
	public void SetActivityKey(String key) {
		// ignore
	}

	@Override
	public void onGlobleMessage(Message msg) {
	}

	@Override
	public void NotifyUI(String TaskWorkkey, String NotifyKey, Message arg) {

	}

	@Override
	public void Close() {
		ManagerCommonFragmentActivity.this.finish();
	}

	@Override
	public void CloseProgressByUUID(String ProgressUUID) {
		putils.CloseByPid(ProgressUUID);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Fires only when the process has lost foreground importance and the last recorded state
		// was foreground.
		if (isBackground(ManagerCommonFragmentActivity.this)) {
			if (isForeground) {
				isForeground = false;
				onMoveToBackground();
			}
		}
	}

	protected void onMoveToBackground() {
		Log.e("ee", "movetobackground");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate when the activity is recreated.
		outState.putBoolean("hasSaveInstanceState", true);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Fires once when the process is foreground again after a recorded background state.
		if (!isBackground(ManagerCommonFragmentActivity.this)) {
			if (!isForeground) {
				isForeground = true;
				onMoveToForeground();
			}
		}
	}

	protected void onMoveToForeground() {
		Log.e("ee", "movetoforeground");
	}

	/**
	 * 产生进程等待
	 */
	private myProgressDialogUtils putils = null;

	@Override
	public void refresh() {

	}

	/**
	 * 消息框机制
	 */
	private MessageBoxUtils msgboxUtils = null;

	@Override
	public void Release() {

	}

}
