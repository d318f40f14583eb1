/*
 * Lays its children out as equal-width columns across a bar and turns a finished tap into a
 * selection change and an item click. dispatchTouchEvent tracks whether a press stays inside the
 * view's bounds. On ACTION_UP with the press still valid, processEvent maps the x coordinate to a
 * column index, calls the selection listener when the index changes, and then calls the click
 * listener. setSelected changes the same selected index from code, without a click.
 */
package CommonClass.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class HeaderOrBottomBarView extends ViewGroup {
    private int selected = -1;
    private IHeaderOrBottomBarEvent eve = null;
    private IHeaderOrBottomBarItemClickEvent itemclick = null;
    /**
     * Holds any object the caller wants to attach to the bar; nothing in this class reads it.
     */
    private Object attuchment = null;
    private boolean isPress = false;// 当有按下鼠标时，如果移动出该VIEW边框将设置为FALSE。
    private boolean _isSelectOnTouch = true;//当为true时，按下哪一个item即为哪个item高亮

    public Object getAttuchment() {
        return attuchment;
    }

    public void setAttuchment(Object attuchment) {
        this.attuchment = attuchment;
    }

    public HeaderOrBottomBarView(Context context) {
        super(context);
    }

    public HeaderOrBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderOrBottomBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            int wd = MeasureSpec.getSize(widthMeasureSpec);
            // Each child gets exactly the width divided by the child count, and integer division
            // drops the remainder; 1000px over 3 children gives 333px each.
            int cdsepc = MeasureSpec.makeMeasureSpec(wd / getChildCount(), MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(cdsepc, heightMeasureSpec);
            }

        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            int wd = getMeasuredWidth() / getChildCount();


            for (int i = 0; i < getChildCount(); i++) {
                // Child i spans wd*i to wd*(i+1), the same columns processEvent uses to find the
                // tapped index.
                getChildAt(i).layout(wd * i, 0, (i + 1) * wd, getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean R = super.dispatchTouchEvent(ev);

        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            isPress = true;
            // Children see the event first. Returning true on ACTION_DOWN whenever a listener is
            // set claims the gesture, so the later MOVE and UP events still reach this view even
            // if no child consumed the press.
            if (eve != null || itemclick != null) R = true;


        } else {
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // Dragging outside the bounds cancels the pending tap for good; moving back inside
                // does not restore isPress.
                if (ev.getY() < 0 || ev.getY() > this.getMeasuredHeight() || ev.getX() < 0 || ev.getX() > this.getMeasuredWidth()) {
                    isPress = false;
                }

            }

            if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                isPress = false;
            }

            if (ev.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
                isPress = false;
            }


            if (ev.getActionMasked() == MotionEvent.ACTION_UP && isPress) {
                processEvent((int) ev.getX(), (int) ev.getY());
            }
        }


        return R;
    }



    public boolean is_isSelectOnTouch() {
        return _isSelectOnTouch;
    }

    public void set_isSelectOnTouch(boolean _isSelectOnTouch) {
        this._isSelectOnTouch = _isSelectOnTouch;
    }

    /**
     * Turns a release point into a column index: 1000px wide with 4 children gives 250px columns,
     * so x = 610 maps to index 2. The selection listener fires only when the index differs from
     * the current one and _isSelectOnTouch is true. The click listener fires on every in-range
     * tap, even a repeat tap on the selected item.
     */
    private boolean processEvent(int x, int y) {
        if (getChildCount() > 0) {

            int wd = getMeasuredWidth() / getChildCount();

            int index = x / wd;
            if (index > -1 && index < getChildCount()) {
                if (index != selected && _isSelectOnTouch) {
                    View oldView = null;

                    // selected starts at -1, so the first selection passes -1 and a null old view
                    // to the listener.
                    if (selected > -1 && selected < getChildCount()) {
                        oldView = getChildAt(selected);
                    }
                    if (eve != null) {
                        eve.onItemSelected(index, selected, oldView, getChildAt(index));

                    }
                    selected = index;

                }
                if (itemclick != null) {
                    itemclick.onItemClick(this, index);
                }
            }

        }
        return true;
    }


    /**
     * Ignores out-of-range indexes and the current selection. Unlike a tap, it does not check
     * _isSelectOnTouch and never calls the click listener.
     */
    public void setSelected(int index) {
        if (index > -1 && index < getChildCount() && index != selected) {
            View oldView = null;

            if (selected > -1 && selected < getChildCount()) {
                oldView = getChildAt(selected);
            }
            if (eve != null) {
                eve.onItemSelected(index, selected, oldView, getChildAt(index));

            }
            selected = index;
        }
    }

    public void setItemEvent(IHeaderOrBottomBarEvent value) {
        eve = value;
    }

    public void setItemClickEvent(IHeaderOrBottomBarItemClickEvent value) {
        itemclick = value;
    }
}
