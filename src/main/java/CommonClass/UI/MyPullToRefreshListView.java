/*
 * Pull-to-refresh list that answers true from onLmInterceptTouchEvent and builds a gesture
 * detector whose listener tells vertical scrolls from horizontal ones. Every constructor calls
 * Init, so the detector exists whichever one is used. onInterceptTouchEvent only defers to the
 * base list.
 */
package CommonClass.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyPullToRefreshListView extends PullToRefreshListView {
    private GestureDetector mGestureDetector;

    public MyPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init();
    }

    public MyPullToRefreshListView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
        Init();
    }

    public MyPullToRefreshListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        Init();
    }

    public MyPullToRefreshListView(Context context) {
        super(context);
        Init();
    }

    private void Init() {
        mGestureDetector = new GestureDetector(new YScrollDetector());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onLmInterceptTouchEvent(MotionEvent ev) {
        return true;
    }


    /**
     * Answers whether a scroll is more vertical than horizontal.
     */
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Compares the scroll deltas since the last callback; distanceY -12 with distanceX 5
            // gives true, and equal sizes give false.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
