/*
 * Starts MainActivity with the Host.StandIn backend and checks its bottom tab bar, the platform
 * config stored in App.list and App.returnlist, the version dialog, and the renewal of a login
 * saved under "loginnum". start() waits until returnlist is non-null, the sign that the config
 * replies were handled. tabs() writes the bar as text with * before the selected tab and checks
 * that each label's colour and its icon's centre pixel agree. Tab changes come from a tap, from
 * onActivityResult codes and from a "SelectMenu" message.
 */
package com.app.dadao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public final Host.StandIn standIn = new Host.StandIn();

	/** Starts the main screen and waits until its platform config requests are answered. */
	private MainActivity start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A test that starts twice must reset returnlist to null in between, or this wait passes
		// at once.
		assertTrue(Host.until(() -> App.getApp().returnlist != null, 5000));
		return main;
	}

	private static String tabs(MainActivity main) {
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.bottomLayout).findViewById(R.id.bottomMenuGroupView1);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bar.getChildCount(); i++) {
			View item = bar.getChildAt(i);
			TextView tv = (TextView) item.findViewById(R.id.bottom_mn_item_text);
			Bitmap icon = ((BitmapDrawable) ((ImageView) item.findViewById(R.id.menu_item_icon)).getDrawable()).getBitmap();
			// A tab counts as selected when its text has 0xFF1A82E7; otherwise text and icon must
			// both be 0xFF999999, so an icon coloured unlike its label fails.
			boolean sel = tv.getCurrentTextColor() == 0xFF1A82E7;
			assertEquals(sel ? 0xFF1A82E7 : 0xFF999999, tv.getCurrentTextColor());
			assertEquals(sel ? 0xFF1A82E7 : 0xFF999999, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
			sb.append(sel ? "*" : "").append(tv.getText()).append(" ");
		}
		// For example, the home tab selected gives "*首页 分类 设备 我的".
		return sb.toString().trim();
	}

	private static void saveLogin(String day) {
		saveLogin("1001", "123456", day);
	}

	private static void saveLogin(String job, String pwd, String day) {
		App.getApp().getSharedPreferences("loginnum", 0).edit().putString("jobnumber", job)
				.putString("loginpswd", pwd).putString("logintime", day).commit();
	}

	@Test
	public void bottomBarSelectsTabsAndShowsPortal() throws Exception {
		MainActivity main = start();
		assertEquals("*首页 分类 设备 我的", tabs(main));

		View bar = main.findViewById(R.id.bottomLayout).findViewById(R.id.bottomMenuGroupView1);
		// If the four tabs share the width equally, the fourth spans 3/4 to 1 of it, and 7/8 is
		// its middle.
		float x = bar.getWidth() * 7 / 8f;
		Host.tap(bar, x, 10);
		// The condition never holds and the result is ignored; the call is used only for the wait
		// before the check.
		Host.until(() -> false, 100);
		assertEquals("首页 分类 设备 *我的", tabs(main));
		// The fourth tab puts MyInfoTagFragment into fragment_content_id.
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_content_id) instanceof MyInfoTagFragment);

		// Code 99 takes the tab from the menuindex extra (1 gives 分类); 101 gives 设备, 98 gives 首页
		// and 100 gives 我的.
		main.onActivityResult(0, 99, new Intent().putExtra("menuindex", 1));
		assertEquals("首页 *分类 设备 我的", tabs(main));
		main.onActivityResult(0, 101, new Intent());
		assertEquals("首页 分类 *设备 我的", tabs(main));
		main.onActivityResult(0, 98, new Intent());
		assertEquals("*首页 分类 设备 我的", tabs(main));
		main.onActivityResult(0, 100, new Intent());
		assertEquals("首页 分类 设备 *我的", tabs(main));

		Message msg = new Message();
		msg.obj = "1";
		// The binder delivers the message by the activity's class name and the "SelectMenu" key;
		// obj "1" selects index 1.
		App.getApp().getActivityBinderColl().sendActivityMsgByKey(MainActivity.class.getName(), "SelectMenu", "", msg);
		assertEquals("首页 *分类 设备 我的", tabs(main));
	}

	@Test
	public void platformConfigIsStored() throws Exception {
		start();
		// list keeps the allowed hosts and returnlist keeps the return paths, each in the order
		// the backend sent them.
		assertEquals("[www.shop.example, www.portal.example]", App.getApp().list.toString());
		assertEquals("[/wap/member/order, /user/center/detail]", App.getApp().returnlist.toString());
	}

	@Test
	public void newerVersionOffersDownload() throws Exception {
		// A version 2 reply makes start() show an alert whose positive button opens the apk URL
		// with ACTION_VIEW.
		standIn.backend.version = "<update><version>2</version><name>dadao 2.0</name><url>http://a.appserver.example/app/dadao2.apk</url></update>";
		MainActivity main = start();
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dlg.isShowing());
		dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.until(() -> false, 50);
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://a.appserver.example/app/dadao2.apk", view.getDataString());
	}

	@Test
	public void sameVersionShowsNothing() throws Exception {
		start();
		// With the backend's default version reply no dialog is created at all, so the latest
		// alert is null.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void recentLoginIsRenewed() throws Exception {
		// A login saved today counts as recent, so startup sends the saved job number and password
		// again.
		saveLogin(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		start();
		assertTrue(Host.until(() -> standIn.backend.acceptedLogins.contains("1001"), 5000));

		// A PDA that reports no software version, and a password with URL characters.
		shadowOf((TelephonyManager) App.getApp().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceSoftwareVersion(null);
		saveLogin("1003", "a+b&c%1", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		MainActivity main = start();
		assertTrue(Host.until(() -> standIn.backend.acceptedLogins.contains("1003"), 5000));

		main.userRemoteLogin("1001", "t0k");
		String url = shadowOf(main).getNextStartedActivity().getStringExtra("HttpUrl");
		// The started activity gets a URL whose query passes the job number and password
		// unchanged, followed by a sign of 32 lower-case hex digits.
		assertTrue(url, url.matches(".*\\?jobnumber=1001&password=t0k&sign=[0-9a-f]{32}"));
	}

	@Test
	public void oldOrMissingLoginSendsNothing() throws Exception {
		start();
		// A date eight days back is too old for renewal, and returnlist is cleared so the second
		// start() waits for its own config replies.
		saveLogin(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 8L * 24 * 3600 * 1000)));
		App.getApp().returnlist = null;
		start();
		Host.until(() -> false, 300);
		assertFalse(standIn.backend.requests.contains("/Api/Users/Login"));
	}
}
