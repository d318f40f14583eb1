/*
 * Runs LebiShopActivity under Robolectric: a screen with a WebView (R.id.webView1), a bottom menu
 * bar and a return button. open() seeds App.returnlist and starts the screen with optional HttpUrl
 * and IsExit extras. follow() plays a link click by passing the URL to the WebViewClient and then
 * reporting 100% progress to the WebChromeClient. The tests then read the last loaded URL, view
 * visibility, started intents and result codes to check which links load, which are refused or
 * handed to other apps, and how the screen closes.
 */
package com.app.dadao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LebiShopActivityTest {
	private static final String MEMBER_INDEX = "http://www.shop.example/wap/member/index";

	private LebiShopActivity open(String url, String isExit) {
		// returnlist is shared App state, so it is set before the activity starts; with it,
		// /wap/member/order is the page on which the first test expects the return button.
		App.getApp().returnlist = new ArrayList<String>(Arrays.asList("/wap/member/order"));
		Intent in = new Intent(RuntimeEnvironment.getApplication(), LebiShopActivity.class);
		// A null url leaves HttpUrl out, and the first test shows the screen then opens
		// MEMBER_INDEX.
		if (url != null) {
			in.putExtra("HttpUrl", url);
		}
		// Only the remote-login test passes "true"; the others store a null IsExit.
		in.putExtra("IsExit", isExit);
		// setup() drives the activity through create, start and resume, so the WebView and its
		// clients exist when the helpers read them.
		return Robolectric.buildActivity(LebiShopActivity.class, in).setup().get();
	}

	private static WebView web(LebiShopActivity act) {
		return (WebView) act.findViewById(R.id.webView1);
	}

	/** The page at url loads as the WebView would: through the client, then to 100%. */
	private static void follow(LebiShopActivity act, String url) {
		ShadowWebView shadow = shadowOf(web(act));
		shadow.getWebViewClient().shouldOverrideUrlLoading(web(act), url);
		// Progress 100 comes after the load, so whatever the screen does on a finished page has
		// run before the test asserts.
		shadow.getWebChromeClient().onProgressChanged(web(act), 100);
	}

	private static int visibility(LebiShopActivity act, int id) {
		return act.findViewById(id).getVisibility();
	}

	@Test
	public void memberIndexWithBottomBarAndLinkRules() {
		LebiShopActivity act = open(null, null);
		ShadowWebView shadow = shadowOf(web(act));
		assertEquals(MEMBER_INDEX, shadow.getLastLoadedUrl());
		assertEquals(View.VISIBLE, visibility(act, R.id.bottomMenuGroupView1));

		follow(act, "http://www.shop.example/wap/member/order");
		assertEquals("http://www.shop.example/wap/member/order", shadow.getLastLoadedUrl());
		assertEquals(View.GONE, visibility(act, R.id.bottomMenuGroupView1));
		assertEquals(View.VISIBLE, visibility(act, R.id.btnreturn));

		follow(act, "http://www.shop.example/wap/goods/7");
		assertEquals("http://www.shop.example/wap/goods/7", shadow.getLastLoadedUrl());
		assertEquals(View.GONE, visibility(act, R.id.btnreturn));

		// A link to a host other than the shop's is refused, so the last loaded URL stays goods/7.
		follow(act, "http://203.0.113.10/ad");
		assertEquals("http://www.shop.example/wap/goods/7", shadow.getLastLoadedUrl());

		// This gateway address has another host and is not in returnlist, yet the return button is
		// shown again.
		follow(act, "https://ufunds.ips.com.cn/p2p-deposit/gateway.htm?x=1");
		assertEquals(View.VISIBLE, visibility(act, R.id.btnreturn));

		// A tel: link is not loaded but sent out as an ACTION_VIEW intent with the same data
		// string.
		shadow.getWebViewClient().shouldOverrideUrlLoading(web(act), "tel:10086");
		Intent call = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, call.getAction());
		assertEquals("tel:10086", call.getDataString());

		// With checkActivities(true), starting an intent that no activity resolves throws; the
		// geo: link still returns true and leaves the screen open, so that failure does not
		// escape.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web(act), "geo:0,0?q=hospital"));
		assertFalse(act.isFinishing());
	}

	@Test
	public void fileInputGetsThePickedImage() {
		LebiShopActivity act = open(null, null);
		final List<Uri[]> picked = new ArrayList<Uri[]>();
		assertTrue(shadowOf(web(act)).getWebChromeClient().onShowFileChooser(web(act), picked::add, null));
		Intent chooser = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The RESULT_OK reply goes through the activity's result handling, which must give the
		// picked URI to the callback as a one-element array.
		shadowOf(act).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
		assertEquals("[content://media/7]", Arrays.toString(picked.get(0)));
	}

	@Test
	public void itemLinkShowsBarWithProjectAndOtherItemsReturnTheirCodes() {
		LebiShopActivity member = open(MEMBER_INDEX, null);
		// The view argument is null, so the listener must work from its URL and activity alone.
		new MyClickListener("http://www.shop.example/wap/goods/list?id=3", member).onClick(null);
		LebiShopActivity act = Robolectric.buildActivity(LebiShopActivity.class,
				shadowOf(member).getNextStartedActivity()).setup().get();
		ViewGroup bar = (ViewGroup) act.findViewById(R.id.bottomMenuGroupView1);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(0xff2e94f7, ((TextView) bar.getChildAt(1).findViewById(R.id.bottom_mn_item_text)).getCurrentTextColor());
		assertEquals(0xff999999, ((TextView) bar.getChildAt(2).findViewById(R.id.bottom_mn_item_text)).getCurrentTextColor());
		assertFalse(act.isFinishing());

		// A tap 5 px from the right edge hits the last item; that closes the screen with code 100
		// and menuindex 2, while the first item on the member screen gives 98 and 0, codes that
		// MainActivityTest shows select tabs.
		Host.tap(bar, bar.getWidth() - 5, 5);
		assertTrue(act.isFinishing());
		assertEquals(100, shadowOf(act).getResultCode());
		assertEquals(2, shadowOf(act).getResultIntent().getIntExtra("menuindex", -1));

		Host.tap(member.findViewById(R.id.bottomMenuGroupView1), 5, 5);
		assertTrue(member.isFinishing());
		assertEquals(98, shadowOf(member).getResultCode());
		assertEquals(0, shadowOf(member).getResultIntent().getIntExtra("menuindex", -1));
	}

	@Test
	public void remoteLoginClosesWithResult10WhenPageFinishes() {
		// IsExit "true" makes the screen close with result code 10 once this login page reports
		// 100%.
		LebiShopActivity act = open("http://remoteapi.otherserver.example/api/AppApi/UserLogin?jobnumber=1001&password=t", "true");
		assertEquals("http://remoteapi.otherserver.example/api/AppApi/UserLogin?jobnumber=1001&password=t",
				shadowOf(web(act)).getLastLoadedUrl());
		shadowOf(web(act)).getWebChromeClient().onProgressChanged(web(act), 100);
		assertTrue(act.isFinishing());
		assertEquals(10, shadowOf(act).getResultCode());
	}
}
