/*
 * Exercises four custom widgets against the application context: a grid table's cell layout and
 * touch selection, a table with fixed row height, a check box's toggling, state saving and image
 * drawing, and a text view that draws a border and a fill in two colours. Each test first lays its
 * view out at known sizes, through size or measure and layout, then drives it with Host.tap or
 * draws it into a bitmap and reads pixels back.
 */
package CommonClass.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Parcel;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import com.app.dadao.Host;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TablesAndInputsTest {
	private final Context con = RuntimeEnvironment.getApplication();

	/**
	 * EXACTLY specs force the view to exactly w by h, and the layout at the origin uses those
	 * measured sizes; child positions and tap coordinates only mean something after this.
	 */
	private static void size(View v, int w, int h) {
		v.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
	}

	@Test
	public void tableLaysOutCellsAndSelectsTouchedOne() {
		CustomerTableView table = new CustomerTableView(con);
		for (int i = 0; i < 5; i++) {
			table.addView(new TextView(con));
		}
		// Five cells in 200 by 300 come out 100 by 100, so two columns; the fifth child, index 4,
		// lands in column 0 of the third row, at top 200.
		size(table, 200, 300);
		View last = table.getChildAt(4);
		assertEquals(0, last.getLeft());
		assertEquals(200, last.getTop());
		assertEquals(100, last.getWidth());
		assertEquals(100, last.getHeight());

		final List<String> events = new ArrayList<String>();
		// The lambda's arguments are new index, old index, old view and new view; it logs
		// "old>new" and marks when no old view was passed.
		table.setItemEvent((n, o, ov, nv) -> events.add(o + ">" + n + (ov == null ? " no old" : "")));
		table.setItemClickEvent(new IHeaderOrBottomBarItemClickEvent() {
			public void onItemClick(View v, int index) {
				events.add("click " + index);
			}

			public boolean isHit(int x, int y, int index) {
				return true;
			}
		});
		// Trace: (150, 50) is column 1, row 0, index 1, so the first selection logs -1>1 with no
		// old view, then the click; the repeat logs only the click, as the selection is unchanged;
		// (100, 150) sits on the column line and, as the expected list shows, adds nothing; (50,
		// 250) is index 4 and moves the selection 1>4.
		Host.tap(table, 150, 50);
		Host.tap(table, 150, 50);
		Host.tap(table, 100, 150);
		Host.tap(table, 50, 250);
		assertEquals("[-1>1 no old, click 1, click 1, 1>4, click 4]", events.toString());
		assertEquals(4, table.getSelected());
	}

	@Test
	public void newTableHasRowsOfFixedHeight() {
		NewCustomerTableView table = new NewCustomerTableView(con);
		table.setColumnCount(2);
		table.setRowHeight(40);
		for (int i = 0; i < 5; i++) {
			table.addView(new TextView(con));
		}
		// Two columns over five children give three rows of 40, so 120 is measured under an
		// AT_MOST limit of 500.
		table.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST));
		assertEquals(120, table.getMeasuredHeight());
		table.layout(0, 0, 200, 120);
		// Index 3 is column 1 of row 1: left is 200 / 2 = 100 and top is 40.
		View fourth = table.getChildAt(3);
		assertEquals(100, fourth.getLeft());
		assertEquals(40, fourth.getTop());
		assertEquals(40, fourth.getHeight());

		// Zero columns must make measure throw; the AssertionError is an Error and not a
		// RuntimeException, so the catch does not swallow it when measure returns normally.
		table.setColumnCount(0);
		try {
			table.measure(0, 0);
			throw new AssertionError("no columns");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void checkBoxFlipsTellsAndKeepsState() {
		CustomerCheckedBox box = new CustomerCheckedBox(con);
		size(box, 40, 40);
		final List<String> events = new ArrayList<String>();
		// One tap logs the change and then the click; SetChecked(true) on a box already checked
		// adds no event.
		box.SetOnCheckedChangeListener((v, c) -> events.add("changed " + c));
		box.SetOnClickEventListener((v, c) -> events.add("click " + c));
		Host.tap(box, 10, 10);
		box.SetChecked(true);
		assertEquals("[changed true, click true]", events.toString());
		// Once disabled, the box ignores the tap and stays checked.
		box.setEnabled(false);
		Host.tap(box, 10, 10);
		assertTrue(box.IsChecked());

		Parcel p = Parcel.obtain();
		box.onSaveInstanceState().writeToParcel(p, 0);
		// Rewinding the parcel lets createFromParcel read from the start of what was written.
		p.setDataPosition(0);
		CustomerCheckedBox restored = new CustomerCheckedBox(con);
		restored.SetOnCheckedChangeListener((v, c) -> events.add("restored fired"));
		restored.onRestoreInstanceState(CustomerCheckedBoxSaveState.CREATOR.createFromParcel(p));
		assertTrue(restored.IsChecked());
		// Restoring sets the checked state without calling the restored box's listener, so the
		// event count stays 2.
		assertEquals(2, events.size());

		// Solid 2 by 2 bitmaps are stretched over the 40 by 40 box, so the centre pixel shows
		// which image is drawn for the current state.
		Bitmap normal = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		normal.eraseColor(Color.GRAY);
		Bitmap checked = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		checked.eraseColor(Color.GREEN);
		restored.SetImage(normal, checked);
		size(restored, 40, 40);
		Bitmap out = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		restored.draw(new Canvas(out));
		assertEquals(Color.GREEN, out.getPixel(20, 20));
		restored.SetChecked(false);
		restored.draw(new Canvas(out));
		assertEquals(Color.GRAY, out.getPixel(20, 20));
		// New images on a box already laid out.
		restored.SetImage(DrawablesTest.ninePatch(Color.BLUE), checked);
		restored.draw(new Canvas(out));
		assertEquals(Color.BLUE, out.getPixel(20, 20));
		// Going back to plain bitmaps after the nine-patch shows the gray normal image again.
		restored.SetImage(normal, checked);
		restored.draw(new Canvas(out));
		assertEquals(Color.GRAY, out.getPixel(20, 20));
	}

	@Test
	public void hollowTextHasBorderAndFill() {
		KongXinTextView tv = new KongXinTextView(con);
		// A solid square glyph at size 60 leaves room for both border and fill pixels.
		tv.setText("\u25A0");
		tv.setTextSize(60);
		tv.setBorderColor(Color.RED);
		tv.setKongXinTextColor(Color.WHITE);
		tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
		Bitmap out = Bitmap.createBitmap(tv.getWidth(), tv.getHeight(), Bitmap.Config.ARGB_8888);
		tv.draw(new Canvas(out));
		// Scans every pixel for exact red and exact white, proving both the border and the fill
		// were drawn.
		boolean red = false, white = false;
		for (int y = 0; y < out.getHeight(); y++) {
			for (int x = 0; x < out.getWidth(); x++) {
				red |= out.getPixel(x, y) == Color.RED;
				white |= out.getPixel(x, y) == Color.WHITE;
			}
		}
		assertTrue(red);
		assertTrue(white);
		// After drawing, the current text colour is the fill colour, and the stored fill colour
		// did not take the border colour.
		assertEquals(Color.WHITE, tv.getCurrentTextColor());
		assertFalse(tv.getKongXinTextColor() == Color.RED);
	}
}
