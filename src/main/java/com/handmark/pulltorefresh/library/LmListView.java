/*
 * Extends ListView so an optional callback, stored by the setter, can veto the list's own decision
 * to intercept touch events.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class LmListView extends ListView {
	
	private InterceptTouchEventInterface eve = null;

	public LmListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LmListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LmListView(Context context) {
		super(context);
	}

	/**
	 * Passing null restores plain ListView interception.
	 */
	public void setInterceptTouchEvent(InterceptTouchEventInterface value) {
		eve = value;
	}

	// When a listener is set, interception happens only if both the list and the listener agree
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The list's own check always runs first, and because of the short-circuit the callback is
		// asked only when the list would intercept.
		return eve == null ? super.onInterceptTouchEvent(ev) : super.onInterceptTouchEvent(ev) && eve.onLmInterceptTouchEvent(ev);
	}
}
