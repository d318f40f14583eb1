/*
 * Handles one HTTP call queued by App.HttpAccess. It supplies the request headers, writes the body
 * as UTF-8, and reads the whole response into a string that goes to the UI thread. On the UI
 * thread the result and the attached objects are sent to the calling activity, found by binder key
 * or by UUID. The progress indicator is then closed and the optional callback runs. Errors take
 * the same route under the notify key plus "error".
 */
package com.app.dadao;

import Common.Net.Http.CommonHttpNetBusinessDone;
import Common.Net.Http.INetSucceedInUIThread;

import CommonClass.CommonUtils.CommonFuc;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class HttpNetAccessString extends CommonHttpNetBusinessDone{
	    private String Url="";
	    private String Content="";
	    private String UUID="";
	    private String UIBinderKey="";
	    private boolean useKey=false;
	    private String taskKey="";
	    private String NotifyKey="";
	    private String _progid="";
	    private INetSucceedInUIThread IInvoke=null;
	    private HashMap<String,Object> attuchObject=null;
	    private HashMap<String,String> headers=null;
	public HttpNetAccessString(String progid,Context con, String content, String uUID,String uIBinderKey,boolean useKey,String taskKey, String notifyKey,HashMap<String,Object> attuchObject,HashMap<String, String> headers,INetSucceedInUIThread aIInvoke) {
		super(con);
		// Logs the context at error level on every construction.
		Log.e("context", ""+con);
		Content = content;
		UUID = uUID;
		UIBinderKey=uIBinderKey;
		this.useKey=useKey;
		this.taskKey=taskKey;
		NotifyKey = notifyKey;
		_progid=progid;
		this.attuchObject=attuchObject;
		this.headers=headers;
		IInvoke=aIInvoke;
	}
	
	@Override
	public Map<String,String> onGetRequstProperts() {
		// Returns the caller's header map as given, which may be null.
		return headers;
	}
	
	 @Override
	public void onDoOutput(URLConnection conn, OutputStream output) throws Exception {
		super.onDoOutput(conn, output);
		// A null body is written as zero bytes.
		if(Content==null){
			Content="";
		}
		output.write(Content.getBytes("utf-8"));
	}
	 
	@Override
	public void onDoInput(URLConnection conn, InputStream input) throws Exception {
		super.onDoInput(conn, input);
		String str=CommonFuc.GetStringFromStream(input);
		Message msg=new Message();
		msg.obj=str;
		// The whole response text goes in msg.obj.
		SendMsgToUIAndWait(getContext(), msg);
	}
	 
	@Override
	protected void onErrorDoneInUI(Exception e) {
		super.onErrorDoneInUI(e);
		Message msg=new Message();
		// The "" concatenation turns a null exception message into the text "null".
		msg.obj=""+e.getMessage();
		if(useKey){
			// The suffix keeps errors apart from successes, for example notify key "login" becomes
			// "loginerror".
			sendActivityMsgByKey(UIBinderKey, taskKey, NotifyKey+"error", msg);
			   CloseProgressByKey(UIBinderKey,_progid);
		}else{
			sendActivityMsg(UUID, taskKey, NotifyKey+"error", msg);
			CloseProgressById(UUID,_progid);
		}
		 if(IInvoke!=null){
		    // The callback gets the error message through the same OnSuccedInUI method used for
		    // success, so a receiver has to tell the two apart by content.
		    IInvoke.OnSuccedInUI(getContext(), msg, attuchObject);
	     }
		this.showToast(getContext(), e.getMessage()+"");
	}
	
	
	
	@Override
	protected void onDoneMsgInUIThread(Context con, Message msg) {
		super.onDoneMsgInUIThread(con, msg);
		Message attuchmsg=new Message();
		// The attachment is sent under the notify key plus "attuchObject" before the result, so a
		// receiver gets it first.
		attuchmsg.obj=attuchObject;
		if(useKey){
			sendActivityMsgByKey(UIBinderKey, taskKey, NotifyKey+"attuchObject", attuchmsg);
		    sendActivityMsgByKey(UIBinderKey, taskKey, NotifyKey, msg);
		   CloseProgressByKey(UIBinderKey,_progid);
		}else{
			 sendActivityMsg(UUID, taskKey, NotifyKey+"attuchObject", attuchmsg);
		     sendActivityMsg(UUID, taskKey, NotifyKey, msg);
			 CloseProgressById(UUID,_progid);
		  }
		 if(IInvoke!=null){
			    IInvoke.OnSuccedInUI(con, msg, attuchObject);
		    }
	}
}
