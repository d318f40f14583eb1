/*
 * Stand-in for the spinner wheel library's WheelVerticalView: only the members this project uses.
 * It shows the adapter's item views one under another, keeps the current item, and lays the
 * items out again (through invalidateItemsLayout) when the adapter's data changes.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import antistatic.spinnerwheel.adapters.WheelViewAdapter;

public class WheelVerticalView extends LinearLayout {
	private WheelViewAdapter mViewAdapter = null;
	private int mCurrentItem = 0;

	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidateItemsLayout(false);
		}
	};

	public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(VERTICAL);
	}

	public WheelVerticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public WheelVerticalView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public WheelViewAdapter getViewAdapter() {
		return mViewAdapter;
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (mViewAdapter != null) {
			mViewAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mViewAdapter = viewAdapter;
		if (mViewAdapter != null) {
			mViewAdapter.registerDataSetObserver(mDataObserver);
		}
		invalidateItemsLayout(true);
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * An index outside the adapter's items is ignored.
	 */
	public void setCurrentItem(int index, boolean animated) {
		if (mViewAdapter == null || index < 0 || index >= mViewAdapter.getItemsCount() || index == mCurrentItem) {
			return;
		}
		int old = mCurrentItem;
		mCurrentItem = index;
		notifyChangingListeners(old, mCurrentItem);
		invalidate();
	}

	/**
	 * Shows the adapter's item views again; with clearCaches the old views are not reused.
	 */
	public void invalidateItemsLayout(boolean clearCaches) {
		int count = mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
		for (int i = 0; i < count; i++) {
			View convert = !clearCaches && i < getChildCount() ? getChildAt(i) : null;
			View v = mViewAdapter.getItem(i, convert, this);
			if (v != convert) {
				if (convert != null) {
					removeViewAt(i);
				}
				if (v != null) {
					addView(v, i);
				}
			}
		}
		while (getChildCount() > count) {
			removeViewAt(count);
		}
		requestLayout();
	}

	/**
	 * Called when the current item changes; no listener is registered in this project.
	 */
	protected void notifyChangingListeners(int oldValue, int newValue) {
		invalidate();
	}
}
