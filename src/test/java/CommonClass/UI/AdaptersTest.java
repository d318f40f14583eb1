/*
 * Robolectric tests for the item adapters and the views they feed. A string binder, whose rows
 * starting with # form a second view type, drives CustomerDataBinder and CustomerDataBinderLayout.
 * The tests follow which view object shows which row as rows are removed, inserted or cleared and
 * as the adapter is swapped. The select adapter is checked for firing its change listener only on
 * real, in-range changes. HeaderOrBottomBarView is checked for splitting its width evenly and for
 * reporting taps and selections.
 */
package CommonClass.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import com.app.dadao.Host;

import CommonClass.CommonUtils.IItemDataBind;
import CommonClass.CommonUtils.NewCustomerItemAdapter;
import CommonClass.CommonUtils.NewCustomerItemSelectAdapter;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
	private final Context con = RuntimeEnvironment.getApplication();

	/** Strings as rows; those starting with "#" are of a second view type. */
	static final IItemDataBind TEXTS = new IItemDataBind() {
		public int getViewTypeCount() { return 2; }
		public int getItemViewType(Object value) { return value.toString().startsWith("#") ? 1 : 0; }
		public View GetItemView(Object value, Context con) { return new TextView(con); }
		public View GetItemDropdownItemView(Object value, Context con) { return new TextView(con); }
		// Binds into whichever of the two views is non-null, so the same binder serves both row
		// and dropdown views.
		public void Binder(Object value, int pos, View view, View dview) {
			((TextView) (view != null ? view : dview)).setText(value.toString());
		}
	};

	/**
	 * Reads the group's children in order as a list string, the form every assertion compares.
	 */
	private static String texts(LinearLayout group) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < group.getChildCount(); i++) {
			out.add(((TextView) group.getChildAt(i)).getText().toString());
		}
		return out.toString();
	}

	/** A second adapter, with the one row "z". */
	private NewCustomerItemAdapter another() {
		NewCustomerItemAdapter other = new NewCustomerItemAdapter(con);
		other.SetBinder(TEXTS);
		other.Add("z");
		return other;
	}

	@Test
	public void binderFillsGroupAndReusesViews() {
		LinearLayout group = new LinearLayout(con);
		NewCustomerItemAdapter adp = new NewCustomerItemAdapter(con);
		adp.SetBinder(TEXTS);
		// The binder is attached before any rows exist, so each Add below shows up in the group
		// right away.
		CustomerDataBinder binder = new CustomerDataBinder(group);
		binder.setAdapter(adp);
		adp.Add("a");
		adp.Add("b");
		adp.Add("#c");
		assertEquals("[a, b, #c]", texts(group));
		View first = group.getChildAt(0);
		View typed = group.getChildAt(2);

		// Removing row 0 rebinds the children in order instead of dropping the removed view. The
		// old first view now shows b, and the type-1 view still holds #c.
		adp.Remove(0);
		assertEquals("[b, #c]", texts(group));
		assertSame(first, group.getChildAt(0));
		assertSame(typed, group.getChildAt(1));
		assertEquals("b", adp.getViewBindObject(first));

		// Inserting a type-1 row at the front takes the existing type-1 view, so #c, now third,
		// gets a newly made view.
		adp.InsertAt(0, "#x");
		assertEquals("[#x, b, #c]", texts(group));
		assertSame(typed, group.getChildAt(0));
		assertNotSame(typed, group.getChildAt(2));
		adp.Clear();
		assertEquals(0, group.getChildCount());
		// Once the adapter is cleared, a view no longer maps to any bound object.
		assertNull(adp.getViewBindObject(first));

		// Swapping the adapter builds fresh views instead of reusing those of the old one.
		binder.setAdapter(another());
		assertEquals("[z]", texts(group));
		assertNotSame(first, group.getChildAt(0));
	}

	@Test
	public void binderLayoutNeedsItsObserverView() {
		CustomerDataBinderLayout layout = new CustomerDataBinderLayout(con);
		NewCustomerItemAdapter adp = new NewCustomerItemAdapter(con);
		adp.SetBinder(TEXTS);
		try {
			// setAdapter throws when no observer view has been set.
			layout.setAdapter(adp);
			throw new AssertionError("no observer view");
		} catch (RuntimeException expected) {
		}
		LinearLayout inner = new LinearLayout(con);
		layout.setObserverView(inner);
		// The second observer view does not replace the first: inner stays the only child and
		// receives the rows.
		layout.setObserverView(new LinearLayout(con));
		adp.Add("a");
		// Rows added before setAdapter are shown, as well as those added after it.
		layout.setAdapter(adp);
		adp.Add("b");
		assertEquals("[a, b]", texts(inner));
		assertSame(inner, layout.getChildAt(0));
		assertEquals(1, layout.getChildCount());
		View old = inner.getChildAt(0);
		adp.Clear();
		layout.setAdapter(another());
		assertEquals("[z]", texts(inner));
		assertNotSame(old, inner.getChildAt(0));
	}

	@Test
	public void selectAdapterTellsRealChangesOnly() {
		NewCustomerItemSelectAdapter adp = new NewCustomerItemSelectAdapter(con);
		adp.Add("a");
		adp.Add("b");
		final List<String> changes = new ArrayList<String>();
		// The listener gets the old and new index, and the initial selection is -1.
		adp.setChangeEvent((a, o, n) -> changes.add(o + ">" + n));
		adp.setCurrentSelect(1);
		adp.setCurrentSelect(1);
		// Index 2 is past the two rows and -1 is below them. Both leave the selection at 1 and
		// fire nothing, and selecting 1 a second time fires nothing either.
		adp.setCurrentSelect(2);
		adp.setCurrentSelect(-1);
		adp.setCurrentSelect(0);
		assertEquals("[-1>1, 1>0]", changes.toString());
		assertEquals(0, adp.getCurrentSelect());
		// With no binder set, the adapter reports one view type.
		assertEquals(1, adp.getViewTypeCount());
	}

	@Test
	public void barLaysOutEqualItemsAndReportsTaps() {
		HeaderOrBottomBarView bar = new HeaderOrBottomBarView(con);
		for (int i = 0; i < 3; i++) {
			bar.addView(new TextView(con));
		}
		final List<String> events = new ArrayList<String>();
		bar.setItemEvent((n, o, ov, nv) -> events.add("sel " + o + ">" + n));
		bar.setItemClickEvent(new IHeaderOrBottomBarItemClickEvent() {
			public void onItemClick(View v, int index) {
				events.add("click " + index);
			}

			public boolean isHit(int x, int y, int index) {
				return true;
			}
		});
		// 301 pixels over three items gives each 100, since 301 / 3 rounds down. The middle item
		// spans 100 to 200.
		bar.measure(MeasureSpec.makeMeasureSpec(301, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY));
		bar.layout(0, 0, 301, 50);
		assertEquals(100, bar.getChildAt(1).getLeft());
		assertEquals(200, bar.getChildAt(1).getRight());

		// The first tap at x 150 hits item 1, selecting it and clicking it. The second tap on the
		// same item only clicks.
		Host.tap(bar, 150, 5);
		Host.tap(bar, 150, 5);
		// setSelected(5) is past the three items and fires nothing. setSelected(2) fires the
		// change from 1.
		bar.setSelected(5);
		bar.setSelected(2);
		// With select-on-touch off, the tap at x 10 reports a click on item 0 but no selection
		// change.
		bar.set_isSelectOnTouch(false);
		Host.tap(bar, 10, 5);
		assertEquals("[sel -1>1, click 1, click 1, sel 1>2, click 0]", events.toString());
	}
}
