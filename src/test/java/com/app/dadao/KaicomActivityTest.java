/*
 * Tests the scan-to-bill screen: setUp logs in, open starts KaicomActivity with program and code
 * extras, and scan sends wristband codes as scanner broadcasts. The first scan of a known
 * wristband registers it, showing HuoDongDailog and a backend record in state 0; on a reopened
 * screen the row reads signed in, and a further scan bills, moving the record to state 1. Other
 * tests cover a broken charge answer, a destroyed screen, an unknown wristband and self-pay.
 */
package com.app.dadao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import CommonClass.UI.MyPullToRefreshListView;

@RunWith(RobolectricTestRunner.class)
public class KaicomActivityTest {
	@Rule
	public final Host.StandIn standIn = new Host.StandIn();

	@Before
	public void setUp() throws Exception {
		// Fills the account and password fields and clicks login; tests begin only after the login
		// answer has set currUserId.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.editText1)).setText("1001");
		((EditText) login.findViewById(R.id.EditText01)).setText("123456");
		login.findViewById(R.id.button1).performClick();
		assertTrue(Host.until(() -> App.getApp().currUserId.length() > 0, 5000));
	}

	private KaicomActivity open() throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), KaicomActivity.class)
				.putExtra("programe", "理疗").putExtra("code", "F001");
		KaicomActivity act = Robolectric.buildActivity(KaicomActivity.class, in).setup().get();
		// Waits until the list request has reached the backend.
		Host.until(() -> standIn.backend.requests.contains("/api/Recovery/GetDataList"), 5000);
		return act;
	}

	/**
	 * The scan arrives as a broadcast whose "data" extra is JSON with the wristband under "PID".
	 */
	private static void scan(String wristband) {
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("com.android.receive_scan_action").putExtra("data", "{\"PID\":\"" + wristband + "\"}"));
	}

	/**
	 * Returns "" when no alert has been shown, so polling comparisons can run before one appears.
	 */
	private static String alertTitle() {
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		return dlg == null ? "" : String.valueOf(shadowOf(dlg).getTitle());
	}

	private static String text(Dialog dlg, int id) {
		return ((TextView) dlg.findViewById(id)).getText().toString();
	}

	/**
	 * Builds the row's view from the adapter instead of reading on-screen children, and returns ""
	 * while the list has fewer rows, so a poll can wait for loading.
	 */
	private static String row(KaicomActivity act, int index, int id) {
		ListView lv = ((MyPullToRefreshListView) act.findViewById(R.id.myPullToRefreshListView1)).getRefreshableView();
		ListAdapter adp = lv.getAdapter();
		if (adp.getCount() <= index) {
			return "";
		}
		return ((TextView) adp.getView(index, null, lv).findViewById(id)).getText().toString();
	}

	@Test
	public void scanRegistersThenBillsAndPullReloadsList() throws Exception {
		KaicomActivity act = open();
		scan("W0001");
		assertTrue(Host.until(() -> ShadowDialog.getLatestDialog() instanceof HuoDongDailog, 5000));
		Dialog hd = ShadowDialog.getLatestDialog();
		assertEquals("W0001", text(hd, R.id.zyh));
		assertEquals("张三", text(hd, R.id.brxm));
		assertEquals("12", text(hd, R.id.ch));
		assertEquals("康复一病区", text(hd, R.id.bq));
		assertEquals("理疗", text(hd, R.id.fymc));
		assertEquals(0, standIn.backend.records.get(0).state);
		// Clicking mainview closes the dialog; shown again, it is still open after 3.5 s.
		hd.findViewById(R.id.mainview).performClick();
		assertFalse(hd.isShowing());
		hd.show();
		Host.until(() -> false, 3500);
		assertTrue(hd.isShowing());
		hd.dismiss();

		// A second scan of the same wristband on this screen sends no request.
		int sent = standIn.backend.requests.size();
		scan("W0001");
		Host.until(() -> false, 300);
		assertEquals(sent, standIn.backend.requests.size());

		// A reopened screen lists the wristband as signed in; a further scan bills it, raises the
		// success alert and sets the record's state to 1.
		act = open();
		assertEquals("张三", row(act, 0, R.id.brxm));
		assertEquals("已签到", row(act, 0, R.id.status));
		scan("W0001");
		assertTrue(Host.until(() -> "张三扫码计费成功！".equals(alertTitle()), 5000));
		assertEquals(1, standIn.backend.records.get(0).state);

		final KaicomActivity screen = act;
		MyPullToRefreshListView list = (MyPullToRefreshListView) act.findViewById(R.id.myPullToRefreshListView1);
		// Dragging from y 10 to 400 pulls the list down and reloads it, after which the row shows
		// the billed status.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
		assertTrue(Host.until(() -> "已计费".equals(row(screen, 0, R.id.status)), 5000));
	}

	@Test
	public void brokenChargeAnswerFreesTheScannerAndClosedScreenHearsNone() throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), KaicomActivity.class)
				.putExtra("programe", "理疗").putExtra("code", "F001");
		ActivityController<KaicomActivity> screen = Robolectric.buildActivity(KaicomActivity.class, in).setup();
		// The charge request is answered with HTML; the next scan, with a normal answer, still
		// opens the dialog, so the failed answer did not block scanning.
		standIn.backend.saoAnswer = "<html>502 Bad Gateway</html>";
		scan("W0001");
		assertTrue(Host.until(() -> standIn.backend.requests.contains("/api/Recovery/UserSao"), 5000));
		Host.until(() -> false, 300);
		standIn.backend.saoAnswer = null;
		scan("W0001");
		assertTrue(Host.until(() -> ShadowDialog.getLatestDialog() instanceof HuoDongDailog, 5000));

		// After the screen is destroyed, a scan sends no request.
		screen.pause().stop().destroy();
		int sent = standIn.backend.requests.size();
		scan("W0002");
		Host.until(() -> false, 300);
		assertEquals(sent, standIn.backend.requests.size());
	}

	@Test
	public void unknownWristbandAndSelfPay() throws Exception {
		open();
		// An unknown wristband raises an alert naming its code.
		scan("W9999");
		assertTrue(Host.until(() -> "获取不到W9999信息".equals(alertTitle()), 5000));

		// This wristband needs a self-pay confirmation, and no record exists before the positive
		// button is clicked.
		scan("W0003");
		assertTrue(Host.until(() -> "收费提示".equals(alertTitle()), 5000));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("王五是否要进行自费收费?", String.valueOf(shadowOf(ask).getMessage()));
		assertTrue(standIn.backend.records.isEmpty());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// After confirming, the next scan registers the wristband and stores the record under its
		// hospital number.
		scan("W0003");
		assertTrue(Host.until(() -> ShadowDialog.getLatestDialog() instanceof HuoDongDailog, 5000));
		assertEquals("王五", text(ShadowDialog.getLatestDialog(), R.id.brxm));
		assertEquals("Z2026003", standIn.backend.records.get(0).zyh);
	}
}
