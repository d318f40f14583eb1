/*
 * Tests the splash screen: it sets a downloaded bitmap as the window background, counts down in a
 * label, then finishes and starts the main screen, whose bottom bar lists four tab titles. A
 * second test checks that pausing the splash finishes it without starting anything. The rule
 * starts the backend before each test.
 */
package com.app.dadao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
	/**
	 * The backend runs for each test and is stopped after it.
	 */
	@Rule
	public final Host.StandIn standIn = new Host.StandIn();

	@Test
	public void splashCountsDownThenOpensMainScreen() throws Exception {
		final AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
		// Polls, running the main looper, until the decor background becomes a bitmap; the checks
		// that follow expect a 120 by 80 image.
		assertTrue(Host.until(() -> ad.getWindow().getDecorView().getBackground() instanceof BitmapDrawable, 5000));
		BitmapDrawable bg = (BitmapDrawable) ad.getWindow().getDecorView().getBackground();
		assertEquals(120, bg.getBitmap().getWidth());
		assertEquals(80, bg.getBitmap().getHeight());
		final TextView label = (TextView) ad.findViewById(R.id.paysuccess_time);
		final List<String> seen = new ArrayList<String>();
		// Records each distinct non-empty label text until the activity finishes, so three
		// countdown texts in order must appear before it closes.
		assertTrue(Host.until(() -> {
			String t = label.getText().toString();
			if (t.length() > 0 && !seen.contains(t)) {
				seen.add(t);
			}
			return ad.isFinishing();
		}, 6000));
		assertEquals("[还有3秒, 还有2秒, 还有1秒]", seen.toString());
		Intent next = shadowOf(ad).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.bottomMenuGroupView1);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < bar.getChildCount(); i++) {
			items.add(((TextView) bar.getChildAt(i).findViewById(R.id.bottom_mn_item_text)).getText().toString());
		}
		assertEquals("[首页, 分类, 设备, 我的]", items.toString());
	}

	@Test
	public void leavingTheAdFinishesIt() throws Exception {
		// Pausing right after setup finishes the splash; waiting 3.5 s gives any pending timer
		// time to run, and still no activity is started.
		AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().pause().get();
		assertTrue(ad.isFinishing());
		Host.until(() -> false, 3500);
		assertNull(shadowOf(ad).getNextStartedActivity());
	}
}
