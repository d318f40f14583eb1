/*
 * Checks LoginActivity against the backend held by the Host.StandIn rule. login() types the job
 * number into editText1 and the password into EditText01, then clicks button1. Because the reply
 * arrives asynchronously, the tests poll with Host.until until it shows in App fields or as an
 * alert. They cover the session fields, the "loginnum" preferences, the empty-field and
 * wrong-password messages, and passwords with URL characters.
 */
package com.app.dadao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;


@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	@Rule
	public final Host.StandIn standIn = new Host.StandIn();

	private LoginActivity login(String job, String pwd) {
		LoginActivity act = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) act.findViewById(R.id.editText1)).setText(job);
		((EditText) act.findViewById(R.id.EditText01)).setText(pwd);
		act.findViewById(R.id.button1).performClick();
		return act;
	}

	private static String alertMessage() {
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		// Gives null when no alert has been shown, so polling before the reply does not fail.
		return dlg == null ? null : String.valueOf(shadowOf(dlg).getMessage());
	}

	@Test
	public void rightPasswordFillsSessionAndSavesLogin() throws Exception {
		LoginActivity act = login("1001", "123456");
		final App app = App.getApp();
		// A non-empty currUserId is taken as the sign that the reply was applied; the other fields
		// are read only after it.
		assertTrue(Host.until(() -> app.currUserId.length() > 0, 5000));
		assertTrue(act.isFinishing());
		assertEquals(100, shadowOf(act).getResultCode());
		assertEquals("1001", app.currJobNumber);
		assertEquals("sid=" + app.currToken, app.cookieStr);
		assertEquals("P01", app.currDepOrg);
		assertEquals("康复医学部", app.currDepOrgName);
		assertEquals("D01,D02", app.currdepOrg);
		assertEquals("康复一病区,康复二病区", app.currdepOrgName);
		assertEquals("G01", app.currOrg);
		// The public org codes are the group, then the department, then both wards, matching the
		// names on the next line one for one.
		assertEquals("G01,P01,D01,D02", app.currPublicOrg);
		assertEquals("集团,康复医学部,康复一病区,康复二病区", app.currPublicOrgName);
		assertEquals("U1001", app.currUserId);
		SharedPreferences prefs = app.getSharedPreferences("loginnum", 0);
		assertEquals("123456", prefs.getString("loginpswd", ""));
		// logintime is today's date as yyyy-MM-dd, the value MainActivityTest uses to decide
		// whether a saved login is renewed.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), prefs.getString("logintime", ""));

		// A fresh login screen fills the job number from the saved preferences.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("1001", ((EditText) again.findViewById(R.id.editText1)).getText().toString());
	}

	@Test
	public void typedCharactersReachTheServerAsTheyAre() throws Exception {
		// "10%" holds a bare percent sign; the expected answer is the server's wrong-password
		// message (login failed, wrong user name or password), not a failed request.
		login("10%", "x");
		assertTrue(Host.until(() -> "登录失败用户名或密码错误".equals(alertMessage()), 5000));
		// The backend accepts 1003 only with this exact password, so '+', '&' and '%' must arrive
		// unchanged for currUserId to become U1003.
		login("1003", "a+b&c%1");
		assertTrue(Host.until(() -> "U1003".equals(App.getApp().currUserId), 5000));
	}

	@Test
	public void emptyFieldSendsNothing() throws Exception {
		login("1001", "");
		// The empty-field message (user name or password must not be empty) is shown at once, with
		// no wait.
		assertEquals("密码或用户名不能为空", alertMessage());
		// The pause gives any request that was wrongly sent time to reach the backend's list.
		Thread.sleep(200);
		assertTrue(standIn.backend.requests.isEmpty());
	}

	@Test
	public void wrongPasswordIsRefusedAndKeepsTheSession() throws Exception {
		login("1001", "123456");
		final App app = App.getApp();
		assertTrue(Host.until(() -> app.currUserId.length() > 0, 5000));
		String token = app.currToken;
		// The refused login must leave the earlier session fields and the saved job number from
		// 1001 untouched.
		login("1002", "wrong");
		assertTrue(Host.until(() -> "登录失败用户名或密码错误".equals(alertMessage()), 5000));
		assertEquals("1001", app.currJobNumber);
		assertEquals("123456", app.currPassword);
		assertEquals(token, app.currToken);
		assertEquals("1001", app.getSharedPreferences("loginnum", 0).getString("jobnumber", ""));
	}
}
