/*
 * Uploads one bitmap as the POST body and forwards the server's reply text to a UI binder.
 * onDoOutput writes the image, and onDoInput reads the whole response into a Message and hands it
 * over with SendMsgToUIAndWait. onDoneMsgInUIThread then routes that message by key or by uuid
 * under task id "Imageupload".
 */
package Common.Net.Http;

import CommonClass.CommonUtils.CommonFuc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public class NetForUploadImage extends CommonHttpNetBusinessDone {

	private String murl = "";// 地址
	private String muuid = "";// 界面唯一标示
	private String mUIBinderKey = "";
	private boolean mUserKey = false;
	private String mNotifyKey = "";// 通知key
	private Bitmap mbmp = null;// 图片

	public NetForUploadImage(Context con, String murl, String muuid,
			String mUIBinderKey,boolean mUserKey, String mNotifyKey, Bitmap mbmp)// 构造函数
	{
		super(con);
		this.murl = murl;
		this.muuid = muuid;
		this.mUIBinderKey = mUIBinderKey;
		this.mUserKey = mUserKey;
		this.mNotifyKey = mNotifyKey;
		this.mbmp = mbmp;
	}

	@Override
	public void onDoOutput(URLConnection conn, OutputStream output)
			throws Exception {
		super.onDoOutput(conn, output);
		if (mbmp != null) {
			try {
				// The body is the raw PNG bytes with no multipart wrapping; PNG is lossless, so
				// the quality of 100 has no effect, and a null bitmap sends an empty body.
				mbmp.compress(Bitmap.CompressFormat.PNG, 100, output);
			} catch (Exception ex) {
				throw ex;
			}
		}
	}

	@Override
	public void onDoInput(URLConnection conn, InputStream input)
			throws Exception {
		String result = CommonFuc.GetStringFromStream(input);
		Message msg = new Message();
		msg.obj = result;
		SendMsgToUIAndWait(getContext(), msg);
		// Cleared only after SendMsgToUIAndWait returns.
		msg.obj = "";
	}

	@Override
	protected void onDoneMsgInUIThread(Context con, Message msg) {
		super.onDoneMsgInUIThread(con, msg);
		// mUserKey chooses lookup by mUIBinderKey; otherwise muuid identifies the target.
		if (mUserKey) {
			this.sendActivityMsgByKey(mUIBinderKey, "Imageupload", mNotifyKey,
					msg);
		} else {
			this.sendActivityMsg(muuid, "Imageupload", mNotifyKey, msg);
		}
	}

	@Override
	public void Release() {
		mbmp = null;
		super.Release();
	}

}
