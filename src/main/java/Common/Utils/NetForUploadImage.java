/*
 * An HTTP upload task that writes a bitmap as PNG into the request body after whatever the base
 * class writes, reads the whole response as one string, and delivers it on the UI thread as an
 * "Imageupload" message tagged with mNotifyKey. The response travels in msg.obj through
 * SendMsgToUIAndWait, which posts to the UI thread and waits there. mUserKey chooses the target:
 * true routes by mUIBinderKey, false by muuid.
 */
package Common.Utils;

import Common.Net.Http.CommonHttpNetBusinessDone;

import CommonClass.CommonUtils.CommonFuc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public class NetForUploadImage extends CommonHttpNetBusinessDone {

	private String murl = "";
	private String muuid = "";
	private String mUIBinderKey = "";
	private boolean mUserKey = false;
	private String mNotifyKey = "";
	private Bitmap mbmp = null;

	public NetForUploadImage(Context con, String murl, String muuid, String mUIBinderKey, boolean mUserKey,
			String NotifyKey, Bitmap mbmp) {
		super(con);
		this.murl = murl;
		this.muuid = muuid;
		this.mUIBinderKey = mUIBinderKey;
		this.mUserKey = mUserKey;
		this.mNotifyKey = NotifyKey;
		this.mbmp = mbmp;
	}

	@Override
	public void onDoOutput(URLConnection conn, OutputStream output) throws Exception {
		super.onDoOutput(conn, output);
		if (mbmp != null) {
			try {
				mbmp.compress(Bitmap.CompressFormat.PNG, 100, output);
			} catch (Exception ex) {
				throw ex;
			}
		}
	}

	@Override
	public void onDoInput(URLConnection conn, InputStream input) throws Exception {
		String result = CommonFuc.GetStringFromStream(input);
		Message msg = new Message();
		msg.obj = result;
		SendMsgToUIAndWait(getContext(), msg);
		// Runs only after SendMsgToUIAndWait returns, so the response string stays in msg.obj for
		// the whole send.
		msg.obj = "";
	}

	@Override
	protected void onDoneMsgInUIThread(Context con, Message msg) {
		super.onDoneMsgInUIThread(con, msg);
		if (mUserKey) {
			sendActivityMsgByKey(mUIBinderKey, "Imageupload", mNotifyKey, msg);
		} else {
			sendActivityMsg(muuid, "Imageupload", mNotifyKey, msg);
		}

	}

	@Override
	public void Release() {
		// With mbmp null, a later onDoOutput writes nothing beyond the base class output.
		this.mbmp = null;
		super.Release();
	}
}
