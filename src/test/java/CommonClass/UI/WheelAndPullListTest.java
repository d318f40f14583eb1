/*
 * Tests a vertical wheel that mirrors an adapter's items as child views, and a pull-to-refresh
 * list's refresh gesture and touch interception. The wheel test changes the adapter and checks
 * child count, texts and current item. The list tests build the list inside a started activity
 * through list(rows), feed it synthetic drags from gesture, and check refresh callbacks and
 * interception results.
 */
package CommonClass.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import com.handmark.pulltorefresh.library.LmListView;

import CommonClass.CommonUtils.NewCustomerItemAdapter;

@RunWith(RobolectricTestRunner.class)
public class WheelAndPullListTest {
	private final Context con = RuntimeEnvironment.getApplication();

	@Test
	public void wheelShowsItemsAndClampsCurrent() {
		MyVerticalWheelsView wheel = new MyVerticalWheelsView(con);
		// With no adapter, there is no current item.
		assertEquals(-1, wheel.getCurrentItem());
		CustomerWheelAdapter adp = new CustomerWheelAdapter(con);
		adp.SetBinder(AdaptersTest.TEXTS);
		for (String s : new String[] { "a", "b", "c" }) {
			adp.Add(s);
		}
		// Setting the adapter creates one child per item, in order.
		wheel.setViewAdapter(adp);
		assertEquals(3, wheel.getChildCount());
		assertEquals("c", ((TextView) wheel.getChildAt(2)).getText().toString());
		wheel.setCurrentItem(2);
		assertEquals(2, wheel.getCurrentItem());

		// Clearing the adapter removes every child and resets the current item to -1; the first
		// items added afterwards make item 0 current.
		adp.clear();
		assertEquals(0, wheel.getChildCount());
		assertEquals(-1, wheel.getCurrentItem());
		adp.Add("x");
		adp.Add("y");
		assertEquals(0, wheel.getCurrentItem());
		assertEquals("y", ((TextView) wheel.getChildAt(1)).getText().toString());
	}

	/**
	 * Sends DOWN at fromY, five MOVEs 20 ms apart that step evenly to toY, then UP at 200 ms; from
	 * 10 to 250 the moves fall at 58, 106, 154, 202 and 250.
	 */
	private static void gesture(View v, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 5; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 5, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	/** A list in a window, as the list only intercepts while attached. */
	private MyPullToRefreshListView list(int rows) {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		MyPullToRefreshListView list = new MyPullToRefreshListView(act);
		act.setContentView(list);
		NewCustomerItemAdapter adp = new NewCustomerItemAdapter(con);
		adp.SetBinder(AdaptersTest.TEXTS);
		for (int i = 0; i < rows; i++) {
			adp.Add("row " + i);
		}
		list.setAdapter(adp);
		// The list is sized at exactly 200 by 300, so the 240 px pulls below cover most of its
		// height.
		list.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
		list.layout(0, 0, 200, 300);
		return list;
	}

	@Test
	public void pullAtTopRefreshesOnceUntilComplete() {
		MyPullToRefreshListView list = list(3);
		final List<String> refreshes = new ArrayList<String>();
		list.setOnRefreshListener(v -> refreshes.add("refresh"));
		// A 30 px pull triggers no refresh; the first 240 px pull does, and a second one while
		// refreshing adds nothing.
		gesture(list, 10, 40);
		assertEquals(0, refreshes.size());
		gesture(list, 10, 250);
		gesture(list, 10, 250);
		assertEquals(1, refreshes.size());
		assertTrue(list.isRefreshing());
		// After onRefreshComplete, a pull refreshes again, while an upward drag from 250 to 10
		// never does.
		list.onRefreshComplete();
		gesture(list, 10, 250);
		assertEquals(2, refreshes.size());
		gesture(list, 250, 10);
		assertEquals(2, refreshes.size());
	}

	@Test
	public void listInterceptsOnlyWhenTheHostAgrees() {
		MyPullToRefreshListView list = list(50);
		LmListView lv = list.getRefreshableView();
		long t = SystemClock.uptimeMillis();
		// Fifty rows overflow 300 px; after DOWN at 250, a MOVE to 100 is intercepted by default.
		lv.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 250, 0));
		assertTrue(lv.onInterceptTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 100, 0)));

		// A host callback that returns false stops the same move from being intercepted.
		lv.setInterceptTouchEvent(ev -> false);
		lv.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 250, 0));
		assertFalse(lv.onInterceptTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 100, 0)));
	}
}
