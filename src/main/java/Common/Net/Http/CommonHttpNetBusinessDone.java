/*
 * Gives IHttpNetBusinessDone callbacks empty defaults and adds helpers that move work onto the UI
 * thread through MyCommonApp's UI handler. A worker thread calls SendMsgToUIAndWait, which queues
 * the message and posts a runnable that drains the queue into onDoneMsgInUIThread; onErrorDone
 * likewise posts onErrorDoneInUI through the same handler. Subclasses override the hooks, and
 * Release empties the queue and drops the context.
 */
package Common.Net.Http;

import CommonClass.CommonModules.MyCommonApp;
import CommonClass.TaskerWorkerUtils.IActivityBinder;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.LinkedList;
import java.util.Map;

public class CommonHttpNetBusinessDone implements IHttpNetBusinessDone {// 实现IHttpNetBusinessDone的基类

	private Context mcon = null;// 上下文设置
	/**
	 * FIFO of messages waiting for the UI thread, always accessed while holding this.
	 */
	private LinkedList<Message> msgcoll = new LinkedList<Message>();// 消息集合

	public CommonHttpNetBusinessDone(Context con) {// 构造函数
		mcon = con;
	}

	public void onBegin() {// 开始操作方法
	}

	public Map<String, String> onGetRequstProperts() {// 请求属性操作方法
		return null;
	}

	public void onDoOutput(URLConnection conn, OutputStream output)// 定制OutputStream操作方法
			throws Exception {
		return;
	}

	@Override
	public void onErrorDone(final Exception e) {// 定制网络异常处理方法
		// Hands the exception to onErrorDoneInUI through the app's UI handler instead of calling
		// it on the network thread.
		getApp().getUIHandler().PostAndWait(new Runnable() {
			public void run() {
				onErrorDoneInUI(e);
			}
		});
		
	}
	
	protected void onErrorDoneInUI(final Exception e){
		return;
	}

	@Override
	public void onAbort() {// 网络终止处理方法
	}

	protected final void sendActivityMsgByKey(String key,String taskId,String activityId,Message msg)
	{
		MyCommonApp app = getApp();
		if (app!=null)
		{
			app.getActivityBinderColl().sendActivityMsgByKey(key, taskId, activityId, msg);
		}
	}

	protected final void sendActivityMsg(String uuid,String taskId, String activityId,Message msg)
	{
		MyCommonApp app = getApp();
		if (app!=null)
		{
			app.getActivityBinderColl().sendActivityMsg(uuid,taskId, activityId,msg);
		}
	}

	/**
	 * The two CloseProgress helpers differ only in which binder lookup they use; a missing app or
	 * binder makes them do nothing.
	 */
	protected void CloseProgressByKey(String uuid,String taskId)
	{
		MyCommonApp app = getApp();
		if (app!=null)
		{
			IActivityBinder ui =app.getActivityBinderColl().GetIActivityBinder(uuid);
			if (ui!=null)
			{
				ui.CloseProgressByUUID(taskId);
			}
		}

	}
	
	protected void CloseProgressById(String uuid,String taskId)
	{
		MyCommonApp app = getApp();
		if (app!=null)
		{
			IActivityBinder ui =app.getActivityBinderColl().GetIActivityBinderbyID(uuid);
			if (ui!=null)
			{
				ui.CloseProgressByUUID(taskId);
			}
		}

	}
	
	protected final void showToast(Context con,String msg)//提示显示
	{
		Toast.makeText(con, msg,Toast.LENGTH_LONG).show();
	}

	
	public void onDoInput(URLConnection conn, InputStream input) throws Exception {// 定制InputStream操作方法

	}

	protected final MyCommonApp getApp() {// 获取MyCommonApp实例引用
		// Casts the application context, so the app's Application class must be MyCommonApp or
		// this throws ClassCastException.
		return (MyCommonApp) mcon.getApplicationContext();
	}

	protected final Context getContext() {// 获取当前上下文
		return mcon;
	}

	public void onFinish() {// 完成操作方法

	}

	private void addMsg(Message msg) {// 增加消息方法
		synchronized (this) {
			msgcoll.addLast(msg);
		}
	}

	private void RemoveMsg(Message msg) {
		synchronized (this) {
			msgcoll.remove(msg);
		}
	}

	protected final void SendMsgToUIAndWait(final Context con, Message msg) {// 发送消息到UI线程方法
		addMsg(msg);
		// Each posted runnable drains the whole queue, so a later runnable may find it already
		// empty and do nothing; delivery order stays the order of addMsg calls.
		boolean post = getApp().getUIHandler().PostAndWait(new Runnable() {
			public void run() {
				doneMsg(con);
			}
		});
		
		// When PostAndWait reports false the message is taken back out, so a later drain does not
		// deliver it.
		if (post==false)
		{
			RemoveMsg(msg);
		}
	}

	private Message getCurrMsg() {// 获取当前消息方法
		synchronized (this) {
			if (msgcoll.size() > 0) {
				// Removing under the lock means each message reaches onDoneMsgInUIThread at most
				// once even if two drains overlap.
				return msgcoll.removeFirst();
			}
		}
		return null;
	}

	private void doneMsg(Context con) {// 完成消息方法
		while (true) {
			Message msg = getCurrMsg();
			if (msg == null) {
				break;
			}
			onDoneMsgInUIThread(con, msg);
		}
	}

	protected void onDoneMsgInUIThread(Context con, Message msg) {// 定义消息在哪个线程完成操作方法
		return;
	}

	public void Release() {// 释放资源方法
		synchronized (this) {
			while (msgcoll.size() > 0) {
				msgcoll.removeFirst();
			}
		}
		// getApp and getContext depend on mcon, so no hook that uses them may run after Release.
		mcon = null;
		Log.e("CommonHttpNetBusinessDone", "Release");
	}
}
