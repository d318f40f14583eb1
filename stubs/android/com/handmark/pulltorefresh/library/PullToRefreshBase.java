/*
 * Stand-in for the pull-to-refresh library's PullToRefreshBase (the published library does not
 * fit this project's LmListView). Only the members this project calls: a vertical layout holding
 * the refreshable view; a downward drag at its top past a threshold calls the refresh listener
 * once, and onRefreshComplete ends the refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY
	}

	public static enum AnimationStyle {
		ROTATE, FLIP
	}

	public static interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private T mRefreshableView;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener = null;
	private boolean mRefreshing = false;
	private boolean mBeingDragged = false;
	private float mInitialY = 0;
	private int mTouchSlop = 0;

	public PullToRefreshBase(Context context) {
		this(context, null, Mode.PULL_FROM_START);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		this(context, attrs, Mode.PULL_FROM_START);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		this(context, null, mode);
	}

	/**
	 * The animStyle argument is ignored here; in the library it chooses the rotating or flipping
	 * loading indicator.
	 */
	public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
		this(context, null, mode);
	}

	private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mMode = mode;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshableView = createRefreshableView(context, attrs);
		// No header or footer loading view is added here; the library wraps the refreshable view
		// with loading layouts.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * True when the refreshable view shows its start, so a downward drag may pull.
	 */
	protected abstract boolean isReadyForPullStart();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
	}

	private boolean canPull() {
		// Only pulls from the start are handled: PULL_FROM_END never pulls and BOTH acts like
		// PULL_FROM_START, while the library also pulls from the end.
		return (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH) && !mRefreshing && isReadyForPullStart();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mBeingDragged = false;
				mInitialY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (canPull() && event.getY() - mInitialY > mTouchSlop) {
					mBeingDragged = true;
				}
				break;
			default:
				mBeingDragged = false;
				break;
		}
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mInitialY = event.getY();
				return canPull();
			case MotionEvent.ACTION_MOVE:
				if (canPull() && event.getY() - mInitialY > mTouchSlop) {
					mBeingDragged = true;
				}
				return mBeingDragged;
			case MotionEvent.ACTION_UP:
				if (mBeingDragged) {
					mBeingDragged = false;
					// 拉过一个刷新高度才刷新
					if (canPull() && event.getY() - mInitialY > getRefreshThreshold()) {
						mRefreshing = true;
						if (mOnRefreshListener != null) {
							mOnRefreshListener.onRefresh(this);
						}
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				mBeingDragged = false;
				break;
		}
		return false;
	}

	private int getRefreshThreshold() {
		return (int) (60 * getResources().getDisplayMetrics().density);
	}
}
