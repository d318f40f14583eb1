/*
 * Tests for the data pager adapter, the pager tab and title strips, and the dot indicator. A
 * shared binder counts how many page views it creates, so the tests can tell new pages from
 * rebound ones as the current item moves and as items are removed or cleared. The strips are added
 * as decor views and checked by the title texts they show. The dot view is checked by its computed
 * width and by the colours drawn at sampled points.
 */
package CommonClass.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import com.app.dadao.Host;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagerTest {
	/**
	 * Counts CreateView calls, showing how many page views the adapter built rather than reused.
	 */
	private int created = 0;

	private final IPagerDataBinder pages = new IPagerDataBinder() {
		public View CreateView(Context con) {
			created++;
			return new TextView(con);
		}

		public void BindItem(View v, Object data) {
			((TextView) v).setText(data.toString());
		}

		public String getTitle(Object data) {
			return "title " + data;
		}
	};

	/**
	 * Builds a pager in a started activity, optionally with a decor view such as a strip, and
	 * gives it four items plus a null.
	 */
	private myViewPager pager(View decor) throws Exception {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		myViewPager pager = new myViewPager(act);
		if (decor != null) {
			pager.addView(decor, new ViewPager.LayoutParams());
		}
		act.setContentView(pager);
		myDataPagerAdapter adp = new myDataPagerAdapter(pages);
		for (String s : new String[] { "a", "b", "c", "d" }) {
			adp.Add(s);
		}
		// The null is not kept: getCount is 4 below.
		adp.Add(null);
		pager.setAdapter(adp);
		Host.until(() -> true, 0);
		return pager;
	}

	private static List<String> texts(ViewGroup group) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof TextView) {
				out.add(((TextView) group.getChildAt(i)).getText().toString());
			}
		}
		return out;
	}

	@Test
	public void pagerAdapterCreatesBindsAndReusesPages() throws Exception {
		myViewPager pager = pager(null);
		myDataPagerAdapter adp = (myDataPagerAdapter) pager.getAdapter();
		assertEquals(4, adp.getCount());
		assertEquals("[a, b]", texts(pager).toString());
		// At first only the current page and its neighbour exist, so two views have been created.
		assertEquals(2, created);

		pager.setCurrentItem(1, false);
		Host.until(() -> true, 0);
		pager.setCurrentItem(2, false);
		Host.until(() -> true, 0);
		// Reaching page 2 needs c and d, yet only one more view is made: a, now out of range, has
		// its view rebound to d.
		assertEquals(3, created);
		assertTrue(texts(pager).contains("d"));
		assertFalse(texts(pager).contains("a"));
		assertTrue(texts(pager).contains("b"));
		View d = adp.getBinderViewWithView("d");
		assertEquals("d", ((TextView) d).getText().toString());
		assertEquals("d", adp.getBindObjectWithView(d));
		// Titles come from the binder's getTitle for the item at that position.
		assertEquals("title d", adp.getPageTitle(3));

		adp.Remove("c");
		Host.until(() -> true, 0);
		// Removing c keeps the pager at index 2, which now holds d.
		assertEquals(2, pager.getCurrentItem());
		assertFalse(texts(pager).contains("c"));
		assertTrue(texts(pager).contains("d"));
	}

	@Test
	public void stripsShowTitles() throws Exception {
		myPagerTabStrip tabs = new myPagerTabStrip(Robolectric.buildActivity(Activity.class).get());
		// Defaults: no full underline and a green indicator.
		assertFalse(tabs.getDrawFullUnderline());
		assertEquals(Color.GREEN, tabs.getTabIndicatorColor());
		myViewPager pager = pager(tabs);
		pager.setCurrentItem(1, false);
		Host.until(() -> true, 0);
		assertTrue(texts(tabs).contains("title b"));
		((myDataPagerAdapter) pager.getAdapter()).clear();
		Host.until(() -> true, 0);
		// Clearing the adapter removes every page, and their titles with them.
		assertTrue(texts(pager).isEmpty());
		assertFalse(texts(tabs).contains("title b"));

		myPagerTitleStrip titles = new myPagerTitleStrip(pager.getContext());
		pager(titles);
		// A title strip on a fresh pager shows the first page's title.
		assertTrue(texts(titles).contains("title a"));
	}

	@Test
	public void shortIconShowsDotsAndSelection() {
		FrameLayout parent = new FrameLayout(Robolectric.buildActivity(Activity.class).get());
		PagerViewShortIcon dots = new PagerViewShortIcon(parent.getContext());
		parent.addView(dots, new FrameLayout.LayoutParams(1, 1));
		dots.setWd(10);
		dots.setItemCount(3);
		// The width is three dots of 10 plus two gaps of 5 dp rounded to pixels.
		assertEquals(3 * 10 + 2 * Math.round(5 * parent.getResources().getDisplayMetrics().density),
				dots.getLayoutParams().width);
		dots.setSelect(1);
		// Index 3 is past the last dot and leaves dot 1 selected.
		dots.setSelect(3);
		Bitmap out = Bitmap.createBitmap(dots.getLayoutParams().width, 10, Bitmap.Config.ARGB_8888);
		dots.draw(new Canvas(out));
		int step = dots.getLayoutParams().width / 3 - 10 + 1;
		// The sampled point lies inside the second dot, and x 5 lies inside the first.
		int sel = out.getPixel(10 + step + 5, 5);
		int other = out.getPixel(5, 5);
		// The selected dot is pure green. The others are red at about half alpha, within 2 of 125.
		assertEquals(255, Color.green(sel));
		assertEquals(0, Color.red(sel));
		assertEquals(125, Color.red(other), 2);
		assertEquals(125, Color.alpha(other), 2);
	}
}
