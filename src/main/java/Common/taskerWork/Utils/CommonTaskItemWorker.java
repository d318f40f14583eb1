/*
 * Base class for pool work items that need to reach the UI: it keeps the Context, casts its
 * application context to MyCommonApp, and forwards notifications and progress-closing requests to
 * that app's activity binder collection. SendMsgToUIAndWait queues a Message and posts a runnable
 * through the app's UI handler; on the UI thread that runnable drains the whole queue in FIFO
 * order into onDoneMsgInUIThread, which subclasses override. The queue is guarded by the object's
 * monitor because it is filled on worker threads and drained on the UI thread.
 */
package Common.taskerWork.Utils;

import CommonClass.CommonModules.MyCommonApp;
import CommonClass.TaskerWorkerUtils.IActivityBinder;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.LinkedList;

public class CommonTaskItemWorker implements IWorker {
	private Context mcon = null;
	private LinkedList<Message> msgcoll = new LinkedList<Message>();
	private String mkey = "";

	public CommonTaskItemWorker(Context con) {
		mcon = con;
	}

	public void setKey(String key) {
		mkey = key;
	}

	protected final void sendActivityMsg(String uuid, String TaskKey, String NotifyKey, Message msg) {
		MyCommonApp app = getApp();
		if (app != null) {
			app.getActivityBinderColl().sendActivityMsg(uuid, TaskKey, NotifyKey, msg);
		}
	}

	protected final void sendActivityMsgByKey(String key, String TaskKey, String NotifyKey, Message msg) {
		MyCommonApp app = getApp();
		if (app != null) {
			app.getActivityBinderColl().sendActivityMsgByKey(key, TaskKey, NotifyKey, msg);
		}
	}

	protected void CloseProgressByKey(String key, String pid) {
		MyCommonApp app = getApp();
		if (app != null) {
			// Lookup is by binder key here and by uuid in CloseProgressById; in both, a missing
			// app or binder is skipped silently.
			IActivityBinder iactivity = app.getActivityBinderColl().GetIActivityBinder(key);
			if (iactivity != null) {
				iactivity.CloseProgressByUUID(pid);
			}
		}
	}

	protected void CloseProgressById(String uuid, String pid) {
		MyCommonApp app = getApp();
		if (app != null) {
			IActivityBinder iactivity = app.getActivityBinderColl().GetIActivityBinderbyID(uuid);
			if (iactivity != null) {
				iactivity.CloseProgressByUUID(pid);
			}
		}
	}

	protected final void showToast(Context con,String text)
	{
		Toast.makeText(con, text, Toast.LENGTH_LONG).show();
	}
	/**
	 * Needs mcon set; Release clears it, so this and every helper built on it must not be called
	 * after Release.
	 */
	protected final MyCommonApp getApp() {
		return (MyCommonApp) mcon.getApplicationContext();
	}

	protected final Context getContext() {
		return mcon;
	}

	private void addMsg(Message msg) {
		synchronized (this) {
			msgcoll.addLast(msg);
		}
	}

	private void RemoveMsg(Message msg) {
		synchronized (this) {
			msgcoll.remove(msg);
		}
	}

	protected final void SendMsgToUIAndWait(final Context con, Message msg) {
		addMsg(msg);
		// A single drain can also deliver messages that other threads queued at the same time,
		// because doneMsg empties the whole queue instead of taking just this message.
		boolean b = getApp().getUIHandler().PostAndWait(new Runnable() {
			@Override
			public void run() {
				doneMsg(con);
			}
		});
		// On a false result the message is taken back out of the queue, so a later drain does not
		// hand it over.
		if (!b) {
			RemoveMsg(msg);
		}
	}

	private Message getCurrMsg() {
		synchronized (this) {
			if (msgcoll.size() > 0) {
				return msgcoll.removeFirst();
			} else {
				return null;
			}
		}
	}

	private void doneMsg(Context con) {
		Message msg = null;

		while (true) {
			msg = getCurrMsg();
			if (msg != null) {
				onDoneMsgInUIThread(con, msg);
			} else {
				break;
			}
		}
	}

	protected void onDoneMsgInUIThread(Context con, Message msg) {

	}

	@Override
	public void Release() {
		synchronized (this) {
			while (msgcoll.size() > 0) {
				msgcoll.removeFirst();
			}
		}
		mcon = null;
		Log.e("CommonTaskItemWorker", "Release");
	}

	@Override
	public void Run() {

	}

	@Override
	public void Abort() {

	}

	@Override
	public String getKey() {
		return mkey;
	}

}
