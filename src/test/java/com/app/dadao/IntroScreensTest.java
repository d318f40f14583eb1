/*
 * Tests the intro screens: a three-page pager whose last page's click finishes the intro and opens
 * the main screen unless one already exists, and two video screens that restart playback when it
 * completes, one with a visitor button that opens the main screen.
 */
package com.app.dadao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import CommonClass.UI.CustomVideoView;
import CommonClass.UI.myViewPager;

@RunWith(RobolectricTestRunner.class)
public class IntroScreensTest {

	/**
	 * Jumps to the page without animation, lets the main looper run once, then clicks the pager's
	 * last child.
	 */
	private static void tapPage(GuangGaoGuoDuActivity act, int page) throws Exception {
		myViewPager pager = (myViewPager) act.findViewById(R.id.myViewPager1);
		pager.setCurrentItem(page, false);
		// The condition is already true, so this runs one idle pass of the main looper and
		// returns.
		Host.until(() -> true, 0);
		pager.getChildAt(pager.getChildCount() - 1).performClick();
	}

	@Test
	public void lastIntroPageOpensMainScreen() throws Exception {
		GuangGaoGuoDuActivity act = Robolectric.buildActivity(GuangGaoGuoDuActivity.class).setup().get();
		assertEquals(3, ((myViewPager) act.findViewById(R.id.myViewPager1)).getAdapter().getCount());
		// A click on the first page neither finishes the intro nor starts anything.
		tapPage(act, 0);
		assertFalse(act.isFinishing());
		assertNull(shadowOf(act).getNextStartedActivity());

		tapPage(act, 2);
		assertTrue(act.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void lastIntroPageDoesNotOpenASecondMainScreen() throws Exception {
		// With a main screen already created, the last page only finishes the intro.
		Robolectric.buildActivity(MainActivity.class).setup();
		GuangGaoGuoDuActivity act = Robolectric.buildActivity(GuangGaoGuoDuActivity.class).setup().get();
		tapPage(act, 2);
		assertTrue(act.isFinishing());
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	/**
	 * Playback is running after setup; after a stop and a completion callback it is running again,
	 * so completion restarts the video.
	 */
	private static void assertLoops(Activity act) {
		ShadowVideoView video = shadowOf((CustomVideoView) act.findViewById(R.id.videoview));
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		((CustomVideoView) act.findViewById(R.id.videoview)).stopPlayback();
		video.getOnCompletionListener().onCompletion(null);
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}

	@Test
	public void videoIntroLoopsAndVisitorOpensMainScreen() throws Exception {
		assertLoops(Robolectric.buildActivity(VdedioShowActivity.class).setup().get());

		CustomVideoActivity act = Robolectric.buildActivity(CustomVideoActivity.class).setup().get();
		assertLoops(act);
		act.findViewById(R.id.btn_vistor).performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(act.isFinishing());
	}
}
