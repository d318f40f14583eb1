package com.app.dadao;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.concurrent.Callable;

import standin.Backend;

/**
 * The host's part: the device's telephony values, the backend stand-in, and running the main
 * looper while workers and timers hand their results to it.
 */
public class Host {

	/** Starts the backend stand-in and sets the telephony values a PDA reports. */
	public static Backend start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ShadowTelephonyManager tm = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		tm.setSimSerialNumber("89860012345678901234");
		tm.setSimOperatorName("中国移动");
		tm.setDeviceSoftwareVersion("01");
		return Backend.start();
	}

	/** Starts the backend stand-in before each test and stops it after. */
	public static class StandIn extends ExternalResource {
		public Backend backend;

		@Override
		protected void before() throws Throwable {
			backend = start();
		}

		@Override
		protected void after() {
			backend.stop();
		}
	}

	/** A finger put down at (x, y) on v and lifted there. */
	public static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	public static boolean until(Callable<Boolean> done, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
		}
	}
}
