/*
 * Parses a version XML string, keeping its version, name and url in fields, and compares the
 * version with the installed package's versionCode. Only a higher number opens a dialog whose
 * confirm button hands the url to a view intent. Any failure is printed and swallowed.
 */
package com.app.dadao.net.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * 版本更新: reads the version file (update/version, name, url) and, when its version is above the
 * app's versionCode, offers the download.
 */
public class UpdateManager {
	private Context mContext = null;
	private int version = 0;
	private String name = "";
	private String url = "";

	public UpdateManager(Context context) {
		mContext = context;
	}

	public void checkMainUpdate(String versionXml) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(versionXml));
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG) {
					if ("version".equals(parser.getName())) {
						// nextText returns the element's text. A non-numeric value throws
						// NumberFormatException into the catch, so no dialog appears.
						version = Integer.parseInt(parser.nextText().trim());
					} else if ("name".equals(parser.getName())) {
						name = parser.nextText().trim();
					} else if ("url".equals(parser.getName())) {
						url = parser.nextText().trim();
					}
				}
			}
			int versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
			// Equal versions do nothing; a file version of 12 over an installed 11 asks the user.
			if (version > versionCode) {
				showNoticeDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件更新");
		builder.setMessage("检测到新版本 " + name + "，是否更新？");
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The url is parsed as it came from the XML, so an empty url still fires the
				// intent.
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
		// With no listener, the negative button only closes the dialog.
		builder.setNegativeButton("以后再说", null);
		builder.create().show();
	}
}
