/*
 * Default no-op implementation of the HTTP callback contract, plus helpers for reaching the UI
 * thread. onErrorDone reposts the error to the application's UI handler for onErrorDoneInUI.
 * Worker-side code queues a Message with SendMsgToUIAndWait, and a runnable on the UI handler
 * drains the shared queue, passing each message to onDoneMsgInUIThread. Release empties the queue
 * under the same lock, so unhandled messages are dropped.
 */
package CommonClass.TaskerWorkerUtils;

import CommonClass.CommonModules.MyCommonApp;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.Map;

public class HttpNetDoneBase implements IHttpNetDoneInterface {
    /**
     * FIFO of messages waiting for UI handling; every access locks this.
     */
    private LinkedList<Message> msgcoll = new LinkedList<Message>();
    @Override
    public void onBegin(Context con) {
 
    }

    @Override
    public Map<String, String> onGetRequstProperts() {
       
        return null;
    }

    @Override
    public void onDoOutput(Context con, OutputStream output) throws Exception {
     }

    @Override
    public void onDoInput(Context con, int contentLength, InputStream input)
            throws Exception {

    }

    @Override
    public void onErrorDone(final Context con,final  Exception e) {
    	getApp(con).getUIHandler().post(new Runnable() {
			
			@Override
			public void run() {
				onErrorDoneInUI(con, e);
			}
		});
       
    }

    protected void onErrorDoneInUI(Context con, Exception e) {
    }

    @Override
    public void Release() {
    	synchronized (this) {
			while (msgcoll.size() > 0) {
				msgcoll.removeFirst();
			}
		}
        Log.e("HttpNetDoneBase", "Release");
    }

    @Override
    public void onFinish(Context con) {
        
    }

    protected final  void showToast(Context con,String text){
    	 Toast.makeText(con, text, Toast.LENGTH_LONG).show();
    }
    
    protected final void sendActivityMsg(Context con,String uuid,String TaskKey,String NotifyKey,Message msg){
    	MyCommonApp app = getApp(con);
    	if(app!=null){
    		app.getActivityBinderColl().sendActivityMsg(uuid, TaskKey, NotifyKey, msg);
    	}
    }
    
    /**
     * Returns null instead of throwing when the application is another type.
     */
    protected MyCommonApp getApp(Context con){
    	return con.getApplicationContext() instanceof MyCommonApp ? (MyCommonApp)con.getApplicationContext():null;
    }
    
    private  void addMsg(Message msg){
    	synchronized (this) {
    		msgcoll.addLast(msg);
		}
    }
    
    private void RemoveMsg(Message msg){
     	synchronized (this) {
     		msgcoll.remove(msg);
    	}
    }
    
    /**
     * When PostAndWait reports false, the message is taken back out of the queue so a later drain
     * does not handle it.
     */
    protected final void  SendMsgToUIAndWait(final Context con,Message msg){
    	addMsg(msg);
    	if(!getApp(con).getUIHandler().PostAndWait(new Runnable() {

			@Override
			public void run() {
				doneMsg(con);
			}
		})){
    		RemoveMsg(msg);
    	}
    }
    
    @Override
	public void onGlobleMessage(Context con, Message msg) {
	}
    
    private Message getCurrMsg(){
    	synchronized (this) {
			return msgcoll.size()>0 ? msgcoll.removeFirst():null;
		}
    }
    
    /**
     * Loops until the queue is empty, so one drain can handle messages queued by other calls; the
     * lock is held only while taking each message, not while handling it.
     */
    private  void doneMsg(Context con){
    	do {
			Message msg = getCurrMsg();
			if(msg !=null){
				onDoneMsgInUIThread(con,msg);
				continue;
			}else {
			    return;
			}
		} while (true);
    }
    
    protected void onDoneMsgInUIThread(Context con,Message msg){
    }
}
