/*
 * Base Activity that registers itself with the MyCommonApp binder collection in onCreate and
 * unregisters in onDestroy, and owns a message-box queue and a progress-dialog helper for
 * subclasses. It records whether this package's process has foreground importance: onCreate seeds
 * the state, and onStart and onStop compare against it to call onMoveToForeground or
 * onMoveToBackground once per change. A boolean written in onSaveInstanceState is read back in
 * onCreate to detect recreation, which calls the application's appSysCreate and sets
 * isActivityReload. Most IActivityBinder callbacks are empty hooks for subclasses.
 */
package CommonClass.CommonModules;

import CommonClass.TaskerWorkerUtils.IActivityBinder;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.List;
import java.util.UUID;

public class ManagerCommonActivity extends Activity implements IActivityBinder {

	/**
	 * Random id fixed for this instance's lifetime and returned by GetBindID.
	 */
	private String uuid = UUID.randomUUID().toString();
	/**
	 * Last recorded foreground state, so a move hook fires only once for each transition.
	 */
	private boolean isForeground = false;

	/**
	 * 判断当前app是否处于后台（本应用进程不在前台）
	 */
	private final boolean isBackground(final Context context) {
		// The app counts as foreground only while this package's process is of foreground
		// importance. No such process counts as background.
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

	/**
	 * True when onCreate found the saved-state marker, so subclasses can tell a recreated instance
	 * from a fresh one.
	 */
	protected boolean isActivityReload = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getThisApp().getActivityBinderColl().Add(this);

		// Only bundles written by onSaveInstanceState below carry the marker, so a first launch,
		// which has a null bundle, skips this path.
		if (savedInstanceState != null) {
			boolean isReload = savedInstanceState.getBoolean("hasSaveInstanceState", false);
			if (isReload) {
				MyCommonApp tapp = (MyCommonApp) this.getApplication();
				tapp.appSysCreate();
				isActivityReload = true;
			}
		}

		// Seeds the state so that onStart reports a move only when the state has changed since
		// creation.
		isForeground = !isBackground(this);
		// Both helpers are built here and released in onDestroy, so ShowMessageBox,
		// ShowProcessDialog and CloseProgressByUUID rely on onCreate having run.
		msgboxUtils = new MessageBoxUtils(this);
		putils = new myProgressDialogUtils(this);

	}

	protected boolean isMyCommonApp() {
		return this.getApplication() instanceof MyCommonApp;
	}

	/**
	 * Logs and returns null when the application is not a MyCommonApp.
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
	 * Returns whatever the helper's AddMsg returns. CloseProgressByUUID passes such an id to the
	 * helper's CloseByPid.
	 */
	public final String ShowProcessDialog(String msg) {
		return putils.AddMsg(msg, null);
	}

	private myProgressDialogUtils putils = null;

	@Override
	public void NotifyUI(String TaskWorkkey, String NotifyKey, Message arg) {

	}

	@Override
	public void Close() {
		ManagerCommonActivity.this.finish();
	}

	@Override
	public final void CloseProgressByUUID(String ProgressUUID) {
		putils.CloseByPid(ProgressUUID);
	}

	@Override
	public void refresh() {

	}

	private MessageBoxUtils msgboxUtils = null;

	@Override
	public void Release() {

	}

	@Override
	protected void onDestroy() {

		// The message-box queue is dismissed and emptied, and the progress helper released, before
		// this instance leaves the binder collection.
		msgboxUtils.Release();
		putils.Release();
		getThisApp().getActivityBinderColl().Remove(this);
		super.onDestroy();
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

	@Override
	public void SetActivityKey(String key) {
		// ignore
	}

	@Override
	public void onGlobleMessage(Message msg) {
	}

	/**
	 * Returns the manifest versionName, or "1.0" when the package lookup throws.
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

	/**
	 * 产生Toast 提示
	 */
	public final void ShowToast(String errorMessage) {
		Toast.makeText(ManagerCommonActivity.this, errorMessage, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Marker that onCreate reads when the activity is rebuilt from this bundle.
		outState.putBoolean("hasSaveInstanceState", true);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Both conditions must hold: the process has lost foreground importance and the last
		// recorded state was foreground.
		if (isBackground(ManagerCommonActivity.this)) {
			if (isForeground) {
				isForeground = false;
				onMoveToBackground();
			}
		}
	}

	/**
	 * Hook for subclasses. The base only logs.
	 */
	protected void onMoveToBackground() {
		Log.e("ee", "movetobackground");
	}

	@Override
	public boolean moveTaskToBack(boolean nonRoot) {
		Log.e("dddd", "moveTaskToBack ccc");
		return super.moveTaskToBack(nonRoot);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Mirror of onStop: fires once when the process is foreground and the last recorded state
		// was background.
		if (!isBackground(ManagerCommonActivity.this)) {
			if (!isForeground) {
				isForeground = true;
				onMoveToForeground();
			}
		}
	}

	protected void onMoveToForeground() {
		Log.e("ee", "movetoforeground");
	}
}
