/*
 * Declares a callback that lets a list view refuse touch-event interception.
 */
package com.handmark.pulltorefresh.library;

import android.view.MotionEvent;

public interface InterceptTouchEventInterface {
	
	abstract public boolean onLmInterceptTouchEvent(MotionEvent ev);
	
}
