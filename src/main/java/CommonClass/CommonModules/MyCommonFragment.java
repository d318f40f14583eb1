/*
 * Support Fragment with the activity bases' behaviour, tied to the view lifecycle. onCreateView
 * registers it in the MyCommonApp binder collection, checks the saved-state marker and builds the
 * message-box and progress helpers against the host activity. onDestroyView releases the helpers
 * and unregisters. onStart and onStop turn changes in the process's foreground importance into one
 * call to onMoveToForeground or onMoveToBackground, and the class also offers a toast helper and
 * the status-bar height.
 */
package CommonClass.CommonModules;

import CommonClass.TaskerWorkerUtils.IActivityBinder;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;
import java.util.UUID;

public class MyCommonFragment extends Fragment implements IActivityBinder {

	/**
	 * Random id returned by GetBindID.
	 */
	private String uuid = UUID.randomUUID().toString();
	/**
	 * Foreground state last recorded in onCreateView, onStart or onStop.
	 */
	private boolean isForeground = false;

	/**
	 * 判断当前app是否处于后台（本应用进程不在前台）
	 */
	private final boolean isBackground(final Context context) {
		// Same rule as the activity bases: the app is foreground only when this package's process
		// has foreground importance. A null list or no matching entry means background.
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Fragment's default returns null, so a subclass that shows a layout overrides this, calls
		// super for the setup below and returns its own view.
		View V = super.onCreateView(inflater, container, savedInstanceState);
		getThisApp().getActivityBinderColl().Add(this);

		// The marker is present only if onSaveInstanceState ran for this fragment.
		if (savedInstanceState != null) {
			boolean isReload = savedInstanceState.getBoolean("hasSaveInstanceState", false);
			if (isReload) {
				MyCommonApp tapp = (MyCommonApp) this.getActivity().getApplication();
				tapp.appSysCreate();
				isActivityReload = true;
			}
		}
		// Uses the host activity, so this setup needs the fragment to be attached.
		isForeground = !isBackground(this.getActivity());
		// Both helpers use the host activity as their Context and are released in onDestroyView.
		msgboxUtils = new MessageBoxUtils(this.getActivity());
		putils = new myProgressDialogUtils(this.getActivity());

		return V;
	}

	@Override
	public void onGlobleMessage(Message msg) {
	}

	protected MyCommonApp getThisApp() {
		MyCommonApp tapp = null;
		if (isMyCommonApp()) {
			tapp = (MyCommonApp) this.getActivity().getApplication();
		} else {
			Log.e("ManagerCommonActivity", "is not MyCommonApp  instance");
		}
		return tapp;
	}

	protected boolean isMyCommonApp() {
		// Reads through getActivity, so it needs an attached host.
		return this.getActivity().getApplication() instanceof MyCommonApp;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the framework dimension by name. An id of 0 means it was not found, and the
		// method then returns 0.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * 产生Toast 提示
	 */
	public final void ShowToast(String errorMessage) {
		Toast.makeText(this.getActivity(), errorMessage, Toast.LENGTH_LONG).show();
	}

	/**
	 * Returns AddMsg's id. CloseProgressByUUID hands such an id to the helper's CloseByPid.
	 */
	public final String ShowProcessDialog(String msg) {
		return putils.AddMsg(msg, null);
	}

	/**
	 * 产生进程等待
	 */
	private myProgressDialogUtils putils = null;

	@Override
	public void NotifyUI(String TaskWorkkey, String NotifyKey, Message arg) {

	}

	@Override
	public void Close() {
		// Finishes the whole host activity, not only this fragment.
		this.getActivity().finish();
	}

	@Override
	public void CloseProgressByUUID(String ProgressUUID) {
		putils.CloseByPid(ProgressUUID);
	}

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

	@Override
	public void onDestroyView() {
		// Matches the registration in onCreateView, so a view that is created again registers
		// again with fresh helpers.
		msgboxUtils.Release();
		putils.Release();
		getThisApp().getActivityBinderColl().Remove(this);
		super.onDestroyView();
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
	public void onStop() {
		super.onStop();
		// Reports a move only when the process has lost foreground importance and the last
		// recorded state was foreground.
		if (isBackground(this.getActivity())) {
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
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreateView when the view is restored from this bundle.
		outState.putBoolean("hasSaveInstanceState", true);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Fires once when the process is foreground after a recorded background state.
		if (!isBackground(this.getActivity())) {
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
