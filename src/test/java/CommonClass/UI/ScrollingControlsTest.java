/*
 * Robolectric tests for the scrolling controls: the scale pager, the horizontal list, the
 * auto-scrolling banner and the sliding group view. Views are hosted in a 350 x 200 frame. The
 * frames helper drives measure, layout and draw while advancing the main looper, so touch
 * sequences and animations can be replayed step by step. Assertions read child order, texts and
 * positions after drags and flings, checking centring, clamping at both ends, cycling, and that
 * views the adapter did not reuse are dropped.
 */
package CommonClass.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import CommonClass.CommonUtils.IItemDataBind;
import CommonClass.CommonUtils.NewCustomerItemAdapter;

@RunWith(RobolectricTestRunner.class)
public class ScrollingControlsTest {
	private final Context con = RuntimeEnvironment.getApplication();

	/** Rows of fixed width 100. */
	private static final IItemDataBind CELLS = new IItemDataBind() {
		public int getViewTypeCount() { return 1; }
		public int getItemViewType(Object value) { return 0; }
		public View GetItemView(Object value, Context con) {
			TextView tv = new TextView(con);
			tv.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT));
			return tv;
		}
		// No dropdown views are used here.
		public View GetItemDropdownItemView(Object value, Context con) { return null; }
		public void Binder(Object value, int pos, View view, View dview) { ((TextView) view).setText(value.toString()); }
	};

	private NewCustomerItemAdapter items(int count) {
		NewCustomerItemAdapter adp = new NewCustomerItemAdapter(con);
		adp.SetBinder(CELLS);
		for (int i = 0; i < count; i++) {
			adp.Add(String.valueOf(i));
		}
		return adp;
	}

	/**
	 * Hosts the view in a root with no window, so sizes come only from the explicit measure in
	 * frames.
	 */
	private FrameLayout host(View v) {
		FrameLayout root = new FrameLayout(con);
		root.addView(v, new FrameLayout.LayoutParams(-1, -1));
		return root;
	}

	/** Hosts the view at 350 x 200 in a window, so that what it posts runs. */
	private FrameLayout attached(View v) {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(act);
		root.addView(v, new FrameLayout.LayoutParams(-1, -1));
		FrameLayout content = new FrameLayout(act);
		content.addView(root, new FrameLayout.LayoutParams(350, 200));
		act.setContentView(content);
		return root;
	}

	/** Runs frames (measure, layout, draw) for the given time. */

	private static void frames(View root, long millis) {
		// One canvas serves every frame. A millis of 0 still runs a single frame, and each step
		// advances the main looper by 20 ms so that animations and posted work move on.
		Canvas canvas = new Canvas(Bitmap.createBitmap(350, 200, Bitmap.Config.ARGB_8888));
		for (long t = 0; t <= millis; t += 20) {
			root.measure(MeasureSpec.makeMeasureSpec(350, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
			root.layout(0, 0, 350, 200);
			root.draw(canvas);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Drags slowly from x0 to x1, laying out after each step, then lifts. */
	private static void drag(View root, View v, int x0, int x1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 50, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten evenly spaced moves 100 ms apart, each followed by a frame so the view lays out
			// at the new offset.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10f, 50, 0));
			frames(root, 0);
		}
		// A last move, 500 ms later, at x1, where the tenth step already ended, and then up 100 ms
		// after that. The finger is nearly still on release, so no fling follows.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1400, MotionEvent.ACTION_MOVE, x1, 50, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x1, 50, 0));
		frames(root, 0);
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** The child of the pager that shows item s. */
	private static View child(ViewGroup g, String s) {
		for (int i = 0; i < g.getChildCount(); i++) {
			if (text(g.getChildAt(i)).equals(s)) {
				return g.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void scalePagerCentresSelectedAndSnapsAfterFling() {
		CustomerScaleViewPager pager = new CustomerScaleViewPager(con);
		pager.setAdapter(items(5));
		FrameLayout root = host(pager);
		frames(root, 0);
		// The selected page is as wide as the host less a 40 dp margin on each side.
		int full = 350 - 2 * Math.round(40 * con.getResources().getDisplayMetrics().density);
		View first = child(pager, "0");
		assertEquals(full, first.getWidth());
		assertEquals(175, (first.getLeft() + first.getRight()) / 2);
		assertTrue(child(pager, "1").getWidth() < full);

		long t = SystemClock.uptimeMillis();
		// Four samples 10 ms apart, from 300 to 100, make a fast leftward fling.
		int[] xs = { 300, 250, 150, 100 };
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, xs[i], 50, 0));
			frames(root, 0);
		}
		// A second of frames lets the snap finish, leaving item 1 centred at 175 at full width.
		frames(root, 1000);
		View second = child(pager, "1");
		assertEquals(full, second.getWidth());
		assertEquals(175, (second.getLeft() + second.getRight()) / 2);
		assertTrue(child(pager, "0").getWidth() < full);
	}

	/** An adapter that makes a new view each time, whatever it is offered. */
	private BaseAdapter fresh(final int count) {
		// getView ignores convertView, so every call makes a new view.
		return new BaseAdapter() {
			public int getCount() { return count; }
			public Object getItem(int position) { return position; }
			public long getItemId(int position) { return position; }
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = CELLS.GetItemView(position, con);
				CELLS.Binder(position, position, v, null);
				return v;
			}
		};
	}

	@Test
	public void viewsTheAdapterDidNotReuseLeave() {
		CustomerHorizontalListView list = new CustomerHorizontalListView(con);
		BaseAdapter adp = fresh(6);
		list.setAdapter(adp);
		FrameLayout root = host(list);
		frames(root, 0);
		adp.notifyDataSetChanged();
		frames(root, 0);
		// Rebinding after notifyDataSetChanged leaves four children, one per 100-pixel slot across
		// 350, so views the adapter did not reuse are removed rather than kept.
		assertEquals(4, list.getChildCount());

		CustomerScaleViewPager pager = new CustomerScaleViewPager(con);
		pager.setAdapter(fresh(5));
		root = host(pager);
		frames(root, 0);
		drag(root, pager, 300, 100);
		drag(root, pager, 300, 100);
		frames(root, 1000);
		// After two drags the scale pager keeps at most three children.
		assertTrue(pager.getChildCount() <= 3);
	}

	@Test
	public void pagerNarrowerThanItsMarginsFollowsTheFinger() {
		CustomerScaleViewPager pager = new CustomerScaleViewPager(con);
		pager.setAdapter(items(3));
		FrameLayout root = new FrameLayout(con);
		// A 60-pixel pager is narrower than its two 40 dp margins together.
		root.addView(pager, new FrameLayout.LayoutParams(60, -1));
		frames(root, 0);
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 50, 0));
		for (int x = 40; x >= 0; x--) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 - x, MotionEvent.ACTION_MOVE, x, 50, 0));
			frames(root, 0);
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 0, 50, 0));
		// There is no assertion: the test passes when the drag and the layout finish without
		// throwing.
		frames(root, 0);
	}

	@Test
	public void horizontalListDragsAndClampsAtBothEnds() {
		CustomerHorizontalListView list = new CustomerHorizontalListView(con);
		list.setAdapter(items(6));
		FrameLayout root = host(list);
		frames(root, 0);
		assertEquals("0", text(list.getChildAt(0)));
		// 350 pixels of 100-wide cells need four children, covering 0 to 400.
		assertEquals(4, list.getChildCount());

		drag(root, list, 300, 150);
		View first = list.getChildAt(0);
		assertEquals("1", text(first));
		// Dragging 150 left puts cell 0 at -150 to -50, fully off screen, so cell 1 comes first,
		// at -50.
		assertEquals(-50, first.getLeft());

		drag(root, list, 100, 300);
		assertEquals("0", text(list.getChildAt(0)));
		// Dragging 200 right from an offset of 150 would overshoot the start by 50, so the list
		// stops at 0.
		assertEquals(0, list.getChildAt(0).getLeft());

		drag(root, list, 340, 0);
		View last = list.getChildAt(list.getChildCount() - 1);
		assertEquals("5", text(last));
		// Dragging 340 left would pass the end. Six cells make the content 600 wide, so the offset
		// stops at 250 and cell 5 ends at the right edge, 350.
		assertEquals(350, last.getRight());
	}

	@Test
	public void bannerCyclesItsItems() {
		AutoScrollBannelView banner = new AutoScrollBannelView(con);
		banner.setAdapter(items(3));
		FrameLayout root = attached(banner);
		// attached puts the banner in a window, since it posts the work that scrolls it.
		frames(root, 100);
		assertEquals("0", text(banner.getChildAt(0)));
		assertEquals("1", text(banner.getChildAt(1)));
		// The next item waits below, its top at the 200-pixel height of the view.
		assertEquals(200, banner.getChildAt(1).getTop());

		List<String> shown = new ArrayList<String>();
		// About 13 seconds of frames. An item is recorded each time a different one reaches top 0.
		for (int k = 0; k < 130; k++) {
			frames(root, 100);
			for (int i = 0; i < banner.getChildCount(); i++) {
				String s = text(banner.getChildAt(i));
				if (banner.getChildAt(i).getTop() == 0 && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(s))) {
					shown.add(s);
				}
			}
		}
		// After the last item the banner returns to the first.
		assertEquals("[0, 1, 2, 0]", shown.subList(0, 4).toString());
	}

	@Test
	public void groupViewSlidesItsMenuInAndOut() {
		MyGroupView group = new MyGroupView(con);
		group.setDistance(120);
		group.addView(new TextView(con));
		group.addView(new TextView(con));
		FrameLayout root = host(group);
		frames(root, 0);
		// The second child is the menu, laid out left of the view at -120 with a width equal to
		// the distance.
		assertEquals(-120, group.getChildAt(1).getLeft());
		assertEquals(120, group.getChildAt(1).getWidth());

		group.show();
		// A hide right after show does not stop the show: after the animation time the menu is
		// fully out, at scrollX -120.
		group.hide();
		frames(root, 1100);
		assertTrue(group.isShowingFinish());
		assertEquals(-120, group.getScrollX());

		// A hide after showing has finished scrolls back to 0.
		group.hide();
		frames(root, 1100);
		assertTrue(group.isHidingFinish());
		assertEquals(0, group.getScrollX());
	}
}
