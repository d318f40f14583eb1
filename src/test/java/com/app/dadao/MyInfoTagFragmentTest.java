/*
 * Opens the fourth tab of MainActivity and drives the WebView inside its MyInfoTagFragment. After
 * the default portal page, the test checks which links the fragment loads, the LoadingDialog shown
 * while a page loads, the progress bar and return button once progress reaches 100, tel: links
 * with no handler, and the file chooser result coming back through MainActivity.
 */
package com.app.dadao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import CommonClass.UI.HeaderOrBottomBarView;

@RunWith(RobolectricTestRunner.class)
public class MyInfoTagFragmentTest {

	@Test
	public void portalLoadsItsLinksOnlyWithLoadingDialog() throws Exception {
		// Seeded before MainActivity starts, so /user/center/detail is the portal page on which
		// the return button is expected.
		App.getApp().returnlist = new ArrayList<String>(Arrays.asList("/user/center/detail"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((HeaderOrBottomBarView) main.findViewById(R.id.bottomLayout).findViewById(R.id.bottomMenuGroupView1)).setSelected(3);
		Host.until(() -> true, 0);
		View page = main.getSupportFragmentManager().findFragmentById(R.id.fragment_content_id).getView();
		WebView web = (WebView) page.findViewById(R.id.webView1);
		ShadowWebView shadow = shadowOf(web);
		assertEquals("http://www.portal.example/user/center/index.html", shadow.getLastLoadedUrl());

		// The client returns true yet loads the portal link itself, and shows a LoadingDialog
		// until the page finishes.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://www.portal.example/user/center/detail"));
		assertEquals("http://www.portal.example/user/center/detail", shadow.getLastLoadedUrl());
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof LoadingDialog && loading.isShowing());

		shadow.getWebChromeClient().onProgressChanged(web, 100);
		assertFalse(loading.isShowing());
		assertEquals(View.GONE, page.findViewById(R.id.progressBar1).getVisibility());
		// The return button shows because /user/center/detail is in returnlist.
		assertEquals(View.VISIBLE, page.findViewById(R.id.btnreturn).getVisibility());

		// The portal name appears only in the path here, and the host differs, so the link is
		// refused and the URL stays the same.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/portal.example"));
		assertEquals("http://www.portal.example/user/center/detail", shadow.getLastLoadedUrl());

		shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://www.portal.example/user/info");
		shadow.getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, page.findViewById(R.id.btnreturn).getVisibility());

		// The tel: link has no resolving activity here and still returns true; checking is turned
		// off again before the chooser starts.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		final List<Uri[]> picked = new ArrayList<Uri[]>();
		assertTrue(shadow.getWebChromeClient().onShowFileChooser(web, picked::add, null));
		Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
		// The chooser is started from the hosting MainActivity, so its result goes through that
		// activity before reaching the callback.
		shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
		assertEquals("[content://media/7]", Arrays.toString(picked.get(0)));
	}
}
