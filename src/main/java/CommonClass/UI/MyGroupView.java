/*
 * Slides a side panel in from the left over a main content view. The first child fills the group.
 * The second child is measured m_Dis wide and laid out just left of the visible area, from -m_Dis
 * to 0. show and hide start a 1000 ms Scroller run that moves the group's scroll x between 0 and
 * -m_Dis, and computeScroll applies each step, so the panel comes into view as the whole content
 * scrolls right. m_show records the target state, and the two finish checks report when that state
 * has been reached with no animation left running.
 */
package CommonClass.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 自定义侧边栏。
 */
public class MyGroupView extends ViewGroup {
    private Scroller mscroll = null;
    /**
     * Panel width in pixels and the scroll distance; setDistance does not request a new measure or
     * layout by itself.
     */
    private int m_Dis = 10;
    private boolean m_show = false;

    public MyGroupView(Context context) {
        super(context);
        mscroll = new Scroller(context);
    }

    public MyGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mscroll = new Scroller(context);
    }

    public MyGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mscroll = new Scroller(context);
    }

    public void setDistance(int value) {
        m_Dis = value;
    }

    public void hide() {

        // Calls are ignored while an animation is still running, so a slide cannot be reversed
        // halfway. With m_Dis 200, hide scrolls from -200 by +200 back to 0.
        if (m_show && mscroll.isFinished()) {//开始隐藏左侧view
            mscroll.startScroll(-m_Dis, 0, m_Dis, 0, 1000);
            invalidate();
            m_show = false;
        }

    }

    public void show() {

        if (!m_show && mscroll.isFinished()) {//开始显示左侧view
            // Starting at scroll x 0 and moving by -m_Dis; with m_Dis 200 the scroll x ends at
            // -200, which shows the panel placed at -200..0.
            mscroll.startScroll(0, 0, -m_Dis, 0, 1000);
            invalidate();
            m_show = true;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame scrolls to the Scroller's current position and posts another invalidate,
        // which calls computeScroll again until computeScrollOffset returns false.
        if (mscroll.computeScrollOffset()) {
            scrollTo(mscroll.getCurrX(), mscroll.getCurrY());
            postInvalidate();
            if (mscroll.isFinished()) {
                Log.e("cccc", "finish");
            }

        }

    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec,
                                int parentHeightMeasureSpec) {
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    public boolean isShowingFinish() {
        return m_show && mscroll.isFinished();
    }

    public boolean isHidingFinish() {
        return !m_show && mscroll.isFinished();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                // Only the first two children are measured and laid out; any further child keeps
                // no size or position from this group.
                if (i == 0)
                    getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
                if (i == 1)
                    getChildAt(i).measure(MeasureSpec.makeMeasureSpec(m_Dis, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }
        Log.e("menuGroup", "measure");
        // Sizes this group itself from the given specs after its children are measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.e("menuGroup", "layout");
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View cur = getChildAt(i);
                if (i == 0)
                    cur.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());

                if (i == 1) {
                    cur.layout(-m_Dis, 0, 0, getMeasuredHeight());
                }
            }
        }
    }


}
