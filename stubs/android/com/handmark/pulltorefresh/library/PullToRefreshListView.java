/*
 * Stand-in for the pull-to-refresh library's PullToRefreshListView, built on this project's
 * LmListView: only the members this project calls.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

public class PullToRefreshListView extends PullToRefreshBase<LmListView> implements InterceptTouchEventInterface {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshListView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	protected LmListView createRefreshableView(Context context, AttributeSet attrs) {
		// The attrs argument is ignored here; the library passes it on to the list it builds, so
		// XML attributes set on this view never reach the inner list.
		LmListView lv = new LmListView(context);
		lv.setInterceptTouchEvent(this);
		return lv;
	}

	@Override
	protected boolean isReadyForPullStart() {
		LmListView lv = getRefreshableView();
		if (lv.getCount() == 0 || lv.getChildCount() == 0) {
			return true;
		}
		View first = lv.getChildAt(0);
		return lv.getFirstVisiblePosition() == 0 && first.getTop() >= lv.getPaddingTop();
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setDividerHeight(int height) {
		getRefreshableView().setDividerHeight(height);
	}

	public void setSelector(Drawable sel) {
		getRefreshableView().setSelector(sel);
	}

	/**
	 * The list intercepts only when this agrees; here it always does.
	 */
	@Override
	public boolean onLmInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
}
