/*
 * A horizontal list that asks an Adapter for child views, keeps only the views that cover the
 * visible width, and recycles the views that scroll off-screen. Touch events go through
 * dispatchTouchEvent to a GestureDetector. A drag sets xdistance directly. A fling starts the
 * Scroller, and computeScroll turns each frame's progress into xdistance. Every layout pass
 * consumes xdistance: resetViews shifts the first visible view by it, chains the others after it,
 * and then AdjustLeft and AdjustRight add or drop views at the edges. setAdapter must be called
 * before anything is shown.
 */
package CommonClass.UI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Scroller;

import java.util.LinkedList;

public class CustomerHorizontalListView extends ViewGroup {

	/**
	 * viewsUsed holds the on-screen entries in data order from left to right. viewsunUsed is the
	 * recycle pool, and GetViewAndMeasure takes entries from its head.
	 */
	private LinkedList<ViewInfo> viewsUsed = new LinkedList<ViewInfo>();
	private LinkedList<ViewInfo> viewsunUsed = new LinkedList<ViewInfo>();
	private Scroller mscroll = null;
	/**
	 * A pending horizontal shift in pixels, applied to the first visible view in measureAllChilds
	 * and then reset to 0. A positive value moves content right.
	 */
	private int xdistance = 0;
	/**
	 * The last Scroller x position, used to turn the fling's absolute position into a per-frame
	 * delta.
	 */
	private int oldPos = 0;
	private Adapter madp = null;
	private GestureDetector gd = null;

	// 手势监听
	private GestureDetector.OnGestureListener geslistener = new GestureDetector.OnGestureListener() {

		// 按下手势，迅速释放
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return true;
		}

		// 按下手势
		@Override
		public void onShowPress(MotionEvent e) {
		}

		// 拖拽动作
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// distanceX is old position minus new position, so it is negated. For example, a
			// finger moving right 10px gives distanceX -10, so xdistance is 10 and the views shift
			// right.
			xdistance = (int) -distanceX;
			// Once dragging starts, children get ACTION_CANCEL for the rest of the gesture.
			isCancelEvent = true;
			// Only a mostly horizontal drag stops the parent intercepting, so a vertical drag can
			// still scroll a parent.
			if (Math.abs(distanceY) < Math.abs(distanceX)) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			requestLayout();
			postInvalidate();
			return true;
		}

		// 长按事件
		@Override
		public void onLongPress(MotionEvent e) {
		}

		// 迅速滚动
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// The fling starts at x=0, so getCurrX is the displacement from the start, and oldPos
			// is reset to match.
			oldPos = 0;
			mscroll.fling(0, 0, (int) velocityX, 0, Integer.MIN_VALUE,
					Integer.MAX_VALUE, 0, 0);
			requestLayout();
			postInvalidate();
			return true;
		}

		// 点下事件
		@Override
		public boolean onDown(MotionEvent e) {
			// Touching down stops a running fling.
			mscroll.forceFinished(true);
			// 去掉滚动
			requestLayout();
			postInvalidate();
			return true;
		}
	};

	@Override
	public void computeScroll() {
		super.computeScroll();
		// While the fling runs, each frame's shift is currX - oldPos. For example, currX 120 after
		// 80 gives xdistance 40.
		if (mscroll.computeScrollOffset()) {
			xdistance = mscroll.getCurrX() - oldPos;
			oldPos = mscroll.getCurrX();
			requestLayout();
			postInvalidate();
		} else {
			// Reset so the next fling counts from 0 again.
			oldPos = 0;
		}
	}

	private void Init() {
		// 初始化
		mscroll = new Scroller(getContext());
		gd = new GestureDetector(getContext(), geslistener);
	}

	public CustomerHorizontalListView(Context context) {
		super(context);
		Init();
	}

	public CustomerHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init();
	}

	public CustomerHorizontalListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		Init();
	}

	@SuppressLint("NewApi")
	public CustomerHorizontalListView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		Init();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each new gesture lets children receive events again until a scroll is detected.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 点下重新判断是否拦截
			isCancelEvent = false;
		}
		// 先让子控件处理事件
		if (!isCancelEvent) {
			super.dispatchTouchEvent(ev);
		} else {
			// A copy is sent as ACTION_CANCEL, so the original event reaches the gesture detector
			// unchanged.
			MotionEvent neweve = MotionEvent.obtain(ev);
			neweve.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(neweve);
		}
		// 然后自己处理
		return gd.onTouchEvent(ev);
	}

	// 适配器数据发生变化
	private void dataChange() {
		// onLayout reads this flag and recycles every visible view, so the list is rebuilt from
		// startIndex and startIndexPos.
		isDataChanged = true;
		requestLayout();
		postInvalidate();
	}

	// 这些情况下是否拦截事件
	private boolean isCancelEvent = false;
	private boolean isDataChanged = false;

	// 回收所有的子视图
	private void removeThisAllViews() {
		// Only moves entries to the pool. Their views stay children until ResetLayout detaches
		// them.
		while (viewsUsed.size() > 0) {
			viewsunUsed.addLast(viewsUsed.removeFirst());
		}
	}

	// 更新布局
	private void ResetLayout() {
		// Detaches pooled views first, then attaches any visible view that is not yet a child, at
		// its list index.
		for (int i = 0; i < viewsunUsed.size(); i++) {
			removeViewInLayout(viewsunUsed.get(i).getV());
		}
		for (int i = 0; i < viewsUsed.size(); i++) {
			View cv = viewsUsed.get(i).getV();
			if (!isViewInLayout(cv)) {
				addViewInLayout(cv, i, cv.getLayoutParams());
			}
		}
	}

	// 判断是否添加
	private boolean isViewInLayout(View v) {
		for (int i = 0; i < this.getChildCount(); i++) {
			if (this.getChildAt(i) == v) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * startIndex is the data index of the first visible view, and startIndexPos is its left edge.
	 * Together they let the list be rebuilt at the same place after a data change.
	 */
	private int startIndex = 0;
	private int startIndexPos = 0;

	// 重设孩子控件
	private void resetViews() {
		if (madp == null) {
			return;
		} else {
			if (madp.getCount() <= 0) {
				return;
			}
		}
		// After the data shrinks, a saved index can fall out of range. It is clamped, and all
		// views are recycled.
		if (startIndex < 0) {
			startIndex = 0;
			// 重新设定startIndex
			removeThisAllViews();
		}
		if (startIndex >= madp.getCount()) {
			startIndex = madp.getCount() - 1;
			// 回收所有视图
			removeThisAllViews();
		}
		// 使用了的空间为空 添加一个
		if (viewsUsed.size() == 0) {
			ViewInfo currv = GetViewAndMeasure(startIndex);
			if (currv != null) {
				currv.setLeft(startIndexPos);
				viewsUsed.addLast(currv);
			}
		}
		measureAllChilds();
		if (viewsUsed.size() > 0) {
			AdjustLeft();
			AdjustRight();
		}
	}

	private void measureAllChilds() {
		if (viewsUsed.size() > 0) {
			for (int i = 0; i < viewsUsed.size(); i++) {
				ViewInfo currV = viewsUsed.get(i);
				MeasureChild(currV.getV());
				if (i == 0) {
					// Only the first view moves by xdistance. The others are chained from it, so
					// the whole row scrolls.
					currV.setLeft(currV.getLeft() + xdistance);
					startIndex = currV.getDataIndex();
					// Item 0 cannot be dragged away from the left edge. For example, a left of -5
					// plus an xdistance of 20 gives 15, which is clamped to 0.
					if (startIndex == 0 && currV.getLeft() > 0) {
						// 第一个位置靠右
						currV.setLeft(0);
					}
					startIndexPos = currV.getLeft();
					xdistance = 0;
				} else {
					ViewInfo preV = viewsUsed.get(i - 1);
					// Each left edge is the previous view's left plus the previous view's measured
					// width.
					currV.setLeft(preV.getLeft() + preV.getV().getMeasuredWidth());
				}
			}
			ViewInfo lastV = viewsUsed.getLast();
			// When the last item ends before the right edge and the content can still move,
			// everything shifts right by the gap. For example, with a width of 480 and the last
			// right edge at 400, ps is 80, so a first left of -100 becomes -20. AdjustLeft then
			// fills any left gap, and the recursive call re-chains the views with xdistance
			// already 0.
			if (lastV.getLeft() + lastV.getV().getMeasuredWidth() < getMeasuredWidth() && lastV.getDataIndex() == madp.getCount() - 1 && isFirstViewmaybeScroll()) {
				int ps = getMeasuredWidth() - (lastV.getLeft() + lastV.getV().getMeasuredWidth());
				viewsUsed.getFirst().setLeft(viewsUsed.getFirst().getLeft() + ps);
				AdjustLeft();
				measureAllChilds();
			}
		}
	}

	private boolean isFirstViewmaybeScroll() {
		// True when the list is scrolled past index 0, or when item 0 is partly off the left edge.
		return viewsUsed.getFirst().getDataIndex() > 0 ? true : viewsUsed.getFirst().getDataIndex() == 0 && viewsUsed.getFirst().getLeft() < 0;
	}

	private void AdjustRight() {
		if (viewsUsed.size() > 0) {
			ViewInfo lastV = viewsUsed.getLast();
			// The next data item is appended at the previous view's right edge, repeating until
			// the width is covered or the data runs out.
			if (lastV.getLeft() + lastV.getV().getMeasuredWidth() < getMeasuredWidth()) {
				int nextIndex = lastV.getDataIndex() + 1;
				if (nextIndex > -1 && nextIndex < madp.getCount()) {
					ViewInfo currV = GetViewAndMeasure(nextIndex);
					if (currV != null) {
						currV.setLeft(lastV.getLeft()
								+ lastV.getV().getMeasuredWidth());
						viewsUsed.addLast(currV);
						AdjustRight();
					}
				} else {
					// With no more items, re-running measureAllChilds lets the right-edge
					// alignment apply.
					measureAllChilds();
				}
			} else if (lastV.getLeft() >= getMeasuredWidth() && viewsUsed.size() > 1) {
				viewsUsed.remove(lastV);
				viewsunUsed.addLast(lastV);
				AdjustRight();
			}
		}
	}

	// 向左调整视图
	private void AdjustLeft() {
		if (viewsUsed.size() > 0) {
			ViewInfo firstV = viewsUsed.getFirst();
			// The previous data item is prepended so its right edge touches the first view's left
			// edge.
			if (firstV.getLeft() > 0) {
				// 左侧还有空间
				int preIndex = firstV.getDataIndex() - 1;
				if (preIndex > -1 && preIndex < madp.getCount()) {
					ViewInfo currV = GetViewAndMeasure(preIndex);
					if (currV != null) {
						currV.setLeft(firstV.getLeft()
								- currV.getV().getMeasuredWidth());
						viewsUsed.addFirst(currV);
						AdjustLeft();
					}
				} else {
					// At index 0 with a gap, measureAllChilds clamps the first view to 0.
					measureAllChilds();
				}
			} else if (firstV.getLeft() + firstV.getV().getMeasuredWidth() <= 0 && viewsUsed.size() > 1) {
				viewsUsed.remove(firstV);
				viewsunUsed.addLast(firstV);
				AdjustLeft();
			}
		}
	}

	// 测量子控件
	private ViewInfo GetViewAndMeasure(int position) {
		if (madp == null) {
			return null;
		} else {
			if (madp.getCount() <= 0 || position <= -1 || position >= madp.getCount()) {
				return null;
			}
		}
		ViewInfo info = null;
		// The pooled view is passed to the adapter as its convertView.
		if (viewsunUsed.size() > 0) {
			// 重复使用
			info = viewsunUsed.removeFirst();
		}
		if (info == null) {
			info = new ViewInfo(0, null);
		}
		View subV = madp.getView(position, info.getV(), null);
		if (subV == null) {
			throw new RuntimeException("\u9009\u9879\u8bd5\u56fe\u4e0d\u80fd\u4e3a\u7a7a");
		}
		// If the adapter returned a different view, the pooled one is detached now, because
		// ResetLayout only removes views still held by the pool.
		if (info.getV() != null && info.getV() != subV) {
			// 未复用的旧视图移出布局
			removeViewInLayout(info.getV());
		}
		info.setV(subV);
		info.setDataIndex(position);
		MeasureChild(info.getV());
		return info;
	}

	private void MeasureChild(View v) {
		LayoutParams lp = v.getLayoutParams();
		if (lp == null) {
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			v.setLayoutParams(lp);
		}
		int wdspec = 0;
		// WRAP_CONTENT is capped at Short.MAX_VALUE with AT_MOST. A width of 0 or another negative
		// value leaves spec 0, which is UNSPECIFIED with size 0.
		if (lp.width == LayoutParams.WRAP_CONTENT) {
			wdspec = MeasureSpec
					.makeMeasureSpec(Short.MAX_VALUE, MeasureSpec.AT_MOST);
		} else if (lp.width == LayoutParams.MATCH_PARENT) {
			// MATCH_PARENT uses this view's measured size, so this view must already be measured.
			wdspec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
					MeasureSpec.EXACTLY);
		} else if (lp.width > 0) {
			wdspec = MeasureSpec.makeMeasureSpec(lp.width,
					MeasureSpec.EXACTLY);
		}
		int htspec = 0;
		if (lp.height == LayoutParams.WRAP_CONTENT) {
			htspec = MeasureSpec
					.makeMeasureSpec(Short.MAX_VALUE, MeasureSpec.AT_MOST);
		} else if (lp.height == LayoutParams.MATCH_PARENT) {
			htspec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(),
					MeasureSpec.EXACTLY);
		} else if (lp.height > 0) {
			htspec = MeasureSpec.makeMeasureSpec(lp.height,
					MeasureSpec.EXACTLY);
		}
		v.measure(wdspec, htspec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Order matters here: recycle on a data change, reposition the entries, sync the child
		// set, and only then place each view at its left edge, top 0, with its measured size.
		if (isDataChanged) {
			isDataChanged = false;
			// 数据发生改变
			removeThisAllViews();
		}
		resetViews();
		ResetLayout();
		for (int i = 0; i < viewsUsed.size(); i++) {
			ViewInfo currV = viewsUsed.get(i);
			currV.getV().layout(currV.getLeft(), 0, currV.getLeft()
					+ currV.getV().getMeasuredWidth(), currV.getV().getMeasuredHeight());
		}
	}

	private DataSetObserver observer = new DataSetObserver() {

		@Override
		public void onChanged() {
			dataChange();
		}
	};

	/**
	 * Only the first non-null adapter is accepted and observed. A later non-null adapter throws,
	 * and null is ignored.
	 */
	public void setAdapter(Adapter adp) {
		// 判空
		if (adp != null) {
			if (madp != null) {
				throw new RuntimeException("Adapter \u5df2\u7ecf\u8d4b\u503c");
			} else {
				madp = adp;
				madp.registerDataSetObserver(observer);
			}
		} else {
			return;
		}
	}

	public Adapter getAdapter() {
		return madp;
	}
}
