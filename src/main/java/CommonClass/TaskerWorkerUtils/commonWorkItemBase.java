/*
 * Default work item with a settable key and empty run, tick, abort and message hooks, plus helpers
 * for subclasses. SendMsgToUIAndWait queues a Message and posts a runnable through the
 * application's UI handler, and that runnable drains every queued message into
 * onDoneMsgInUIThread. msgcoll is shared by the worker and UI threads, so each access to it is
 * synchronized on the item.
 */
package CommonClass.TaskerWorkerUtils;

import CommonClass.CommonModules.MyCommonApp;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import java.util.LinkedList;

public class commonWorkItemBase implements INewWorkItem {

	private String mkey = "commonWorkItemBase";
	private LinkedList<Message> msgcoll = new LinkedList<Message>();
	@Override
	public void SetKey(String key) {
		this.mkey = key;
	}

	@Override
	public String GetKey() {
		return mkey;
	}

	@Override
	public void setTimeTick(int tick) {

	}

	@Override
	public int getTimeTick() {
		return 0;
	}

	@Override
	public void Run(Context con) {

	}
	protected MyCommonApp getApp(Context con)
	{
		if(con.getApplicationContext() instanceof MyCommonApp)
		{
			MyCommonApp app = (MyCommonApp) con.getApplicationContext();
			return app;
		}
		return null;
	}
	private void addMsg(Message msg)
	{
		synchronized(this)
		{
			this.msgcoll.addLast(msg);
		}
	}
	private void RemoveMsg(Message msg)
	{
		synchronized(this)
		{
			this.msgcoll.remove(msg);
		}
	}
	/**
	 * Precondition: the application context must be a MyCommonApp, because getApp's result is used
	 * here without a null branch.
	 */
	protected final void SendMsgToUIAndWait(final Context con,Message msg)
	{
		addMsg(msg);
		if(!getApp(con).getUIHandler().PostAndWait(new Runnable() {
			@Override
			public void run() {
				doneMsg(con);
			}
		}))
		{
			// When PostAndWait reports false, the message is taken back out of the queue so that a
			// later drain does not handle it.
			RemoveMsg(msg);
		}
	}
	private Message getCurrMsg()
	{
		synchronized(this)
		{
			if(msgcoll.size()>0)
			{
				return msgcoll.removeFirst();
			}
			return null;
		}
	}
	private void doneMsg(Context con)
	{
		Message msg = null;

		// Drains until the queue is empty, so one run can also handle messages queued by other
		// callers.
		while((msg=getCurrMsg())!=null)
		{
			onDoneMsgInUIThread(con,msg);
		}
	}
	protected  void onDoneMsgInUIThread(Context con,Message msg)
	{
		//继承类继承
	}
	protected final void sendActivityMsg(Context con,String uuid,String TaskKey,String NotifyKey,Message msg)
	{
		MyCommonApp mapp = getApp(con);
		if(mapp!=null)
		{
			mapp.getActivityBinderColl().sendActivityMsg(uuid, TaskKey, NotifyKey, msg);
		}
	}
	@Override
	public void onGlobleMessage(Context con, Message msg) {
	}

	@Override
	public void Abort() {

	}
	protected final void showToast(Context con,String value)
	{
		Toast.makeText(con, value,  Toast.LENGTH_LONG).show();
	}
	/**
	 * Pending messages are dropped, so a later drain finds nothing to hand to onDoneMsgInUIThread.
	 */
	@Override
	public void Release() {
		synchronized(this)
		{
			while(msgcoll.size()>0)
			{
				msgcoll.removeFirst();
			}
		}
	}
}
