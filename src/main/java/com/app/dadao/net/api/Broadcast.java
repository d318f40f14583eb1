package com.app.dadao.net.api;

import android.content.Context;
import android.content.Intent;

/**
 * 扫描服务广播: asks the PDA's scan service by broadcast. The serial number comes back as action
 * com.android.receive_pda_sn with extra pda_sn.
 */
public class Broadcast {
	private static Broadcast instance = null;
	private Context mcon = null;

	private Broadcast(Context con) {
		mcon = con.getApplicationContext();
	}

	public static synchronized Broadcast getInstance(Context con) {
		if (instance == null) {
			instance = new Broadcast(con);
		}
		return instance;
	}

	/**
	 * 获取设备序列号
	 */
	public void getSn() {
		mcon.sendBroadcast(new Intent("com.android.get_pda_sn"));
	}
}
