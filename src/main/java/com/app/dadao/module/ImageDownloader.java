/*
 * Downloads one image, stores it in the app's resource directory under a file name encoded from
 * its URL, optionally shrinks it, and then notifies an activity. onDoInput gets the response
 * stream, saves the file and resizes it, then hands an empty Message to the UI thread through
 * SendMsgToUIAndWait. onDoneMsgInUIThread puts the URL in that message and routes it either by UI
 * binder key or by UUID.
 */
package com.app.dadao.module;

import Common.Net.Http.CommonHttpNetBusinessDone;

import CommonClass.CommonUtils.ByteEncode;
import CommonClass.CommonUtils.CommonFuc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;

import java.io.InputStream;
import java.net.URLConnection;

public class ImageDownloader extends CommonHttpNetBusinessDone {
	private String murl = "";
	private String muuid = "";
	private String mUIBinderKey = "";
	private boolean mUserKey = false;
	private String mNotifyKey = "";
	/**
	 * Target width and height for the shrink step. At 0 or below, the downloaded file is kept
	 * exactly as saved.
	 */
	private int bmprange = 0;

	public ImageDownloader(Context con, String Url, String UUID, String UIBinderKey, boolean useKey, String NotifyKey,int mRangeW) {
		super(con);
		murl = Url;
		mUserKey = useKey;
		mUIBinderKey = UIBinderKey;
		muuid = UUID;
		mNotifyKey = NotifyKey;
		bmprange=mRangeW;
	}

	@Override
	public void onAbort() {

	}

	@Override
	public void onDoInput(URLConnection conn, InputStream input) throws Exception {
		CommonFuc.SaveFile(input, getApp().getResDir(), ByteEncode.EncoderString(murl));
		// shrink the saved image to the requested size and replace the original file
		if (bmprange>0) {
			Bitmap bmp=CommonFuc.getSmallBmpFromStorege(getApp().getResDir(), ByteEncode.EncoderString(murl),bmprange,bmprange);
			CommonFuc.deleteBitmapFile(getApp().getResDir(), ByteEncode.EncoderString(murl));
			CommonFuc.SaveBitmap(getApp().getResDir(), ByteEncode.EncoderString(murl),bmp);
		}
		SendMsgToUIAndWait(getContext(), new Message());
	}

	@Override
	protected void onDoneMsgInUIThread(Context con, Message msg) {
		super.onDoneMsgInUIThread(con, msg);
		// Receivers get the original URL in obj, not the encoded file name.
		msg.obj = murl;
		// mUserKey picks the routing: true sends by the UI binder key, false sends by the UUID.
		// Both use the ImagedownLoad tag and the same notify key.
		if (mUserKey)
			this.sendActivityMsgByKey(mUIBinderKey, "ImagedownLoad", mNotifyKey, msg);
		else
			this.sendActivityMsg(muuid, "ImagedownLoad", mNotifyKey, msg);
	}

}
