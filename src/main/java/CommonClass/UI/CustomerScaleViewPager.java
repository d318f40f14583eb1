/*
 * Shows adapter items as a horizontal carousel in which one selected item anchors every position
 * and each child shrinks as its centre moves away from the middle of the control. Drags move the
 * selected item's centre. Flings and auto-centring run a Scroller, which computeScroll applies to
 * that same centre, and each change calls requestLayout. onMeasure then rebuilds the strip: it
 * places the other used items at a fixed spacing from the selected one, fetches adapter views to
 * fill the width, and moves views that leave the screen between ViewsUsed and ViewsUnused for
 * reuse. thisMeasureChild sizes each item and, once the finger is up and no animation runs, may
 * switch the selection to whichever item lies near the middle. onLayout only copies corners worked
 * out during measure, so measure must run first, and data changes set a flag that the next measure
 * pass consumes.
 */
package CommonClass.UI;

import CommonClass.CommonUtils.CommonFuc;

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

public class CustomerScaleViewPager extends ViewGroup
{


    /**
     * Full width of the child whose centre sits exactly in the middle; onMeasure sets it to the
     * measured width less stepdistance on each side, floored at 0, e.g. 1080 px wide with a 120 px
     * step gives 840. It also sets the spacing between items and the shrink factor.
     */
    private int childMaxWidth = 0;



    /**
     * <pre>
     * 子View左右两边各预留的距离
     * </pre>
     */
    private int stepdistance = 0;

    /**
     * <pre>
     * 手势事件
     * </pre>
     */
    private GestureDetector ges = null;

    /**
     * <pre>
     *  手势事件集
     * </pre>
     */
    private GestureDetector.OnGestureListener gslisten = new GestureDetector.OnGestureListener()
    {



        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {



            return false;
        }

        @Override
        public void onShowPress(MotionEvent e)
        {



        }

        // Moves only the selected item; distanceX is the previous minus the current finger x, so
        // subtracting it makes the item follow the finger. The other items follow because
        // onMeasure re-derives them from this centre, and selectItemCenterLeft is kept equal so
        // that a rebuild after removeThisAllViews starts where the drag left off.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY)
        {
            if (selectedView != null)
            {
                selectedView.setmCenterLeft(selectedView.getmCenterLeft() - (int) distanceX);
                selectItemCenterLeft = selectedView.getmCenterLeft();

                requestLayout();
                postInvalidate();
            }

            // A mostly horizontal drag asks the parent to stop intercepting, so a scrolling
            // ancestor does not take over the rest of the gesture.
            if (Math.abs(distanceX) > Math.abs(distanceY))
            {

                if (getParent() != null)
                {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e)
        {



        }

        // Negative velocityX means the finger moved left, so the item to the right is brought to
        // the middle; zero or positive velocity goes to the item on the left. At either end of
        // ViewsUsed no animation starts here.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            if (velocityX < 0)
            {
                gotoNext();
            }
            else
            {
                gotoPre();
            }


            return true;
        }

        @Override
        public boolean onDown(MotionEvent e)
        {


            // Stops any running centring animation so the finger takes over at the current
            // position; isTouchDown then keeps thisMeasureChild from auto-centring until
            // dispatchTouchEvent sees the finger lift. Returning true lets the detector deliver
            // the later scroll and fling callbacks.
            scroll.forceFinished(true);
            isTouchDown = true;
            return true;
        }
    };

    /**
     * <pre>
     * 手指是否点下
     * </pre>
     */
    private boolean isTouchDown = false;

    /**
     * <pre>
     * 上一次滑动到的X位置
     * </pre>
     */
    private int oldpos = 0;

    /**
     * <pre>
     * 滑动对象,用于滑动某个对象到指定的位置(如完全居中等)
     * </pre>
     */
    private Scroller scroll = null;

    /**
     * <pre>
     * 该adapter只使用getCount与getView
     * </pre>
     */
    private Adapter madp = null;

    /**
     * <pre>
     * 数据源发生变化时调用
     * </pre>
     */
    private DataSetObserver observer = new DataSetObserver()
    {
        @Override
        public void onChanged()
        {
            DataChanged();
        }
    };




    /**
     * <pre>
     * 当前在ViewPager中选择的导航View的index
     * </pre>
     */
    private int currentSelectedIndex = -1;

    /**
     * <pre>
     * true:先要清空子View的所有引用，需要重新获取。 false:数据原来的子View中获取，适用于数据无改变的时候
     * </pre>
     */
    private boolean isDataChanged = false;

    /**
     * <pre>
     * 没有使用的view
     * </pre>
     */
    private LinkedList<CustomerScaleViewPagerViewInfo> ViewsUnused = new LinkedList<CustomerScaleViewPagerViewInfo>();

    /**
     * <pre>
     * 使用中的View
     * </pre>
     */
    private LinkedList<CustomerScaleViewPagerViewInfo> ViewsUsed = new LinkedList<CustomerScaleViewPagerViewInfo>();

    /**
     * <pre>
     * 选择的View中心点偏移
     * </pre>
     */
    private int selectItemCenterLeft = 0;

    /**
     * Item whose centre anchors the whole strip; it must be an element of ViewsUsed, otherwise
     * getSelectedViewIndex gives -1 and onMeasure recycles every used view. While it is null,
     * thisMeasureChild neither sizes nor places children and onLayout does nothing.
     */
    private CustomerScaleViewPagerViewInfo selectedView = null;

    /**
     * Every constructor ends in Init, so ges, scroll and stepdistance exist before the first touch
     * or measure.
     */
    @SuppressLint("NewApi")
    public CustomerScaleViewPager(Context context, AttributeSet attrs,
                                  int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        Init();
    }

    public CustomerScaleViewPager(Context context, AttributeSet attrs,
                                  int defStyle)
    {
        super(context, attrs, defStyle);
        Init();
    }

    public CustomerScaleViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        Init();
    }

    public CustomerScaleViewPager(Context context)
    {
        super(context);

        Init();
    }

    /**
     * startScroll takes a start x and a delta, so this animates from the selected centre straight
     * to the middle, e.g. width 1000 and centre 620 give startScroll(620, 0, -120, 0). oldpos
     * starts at the same x so the first computeScroll step applies only the change since the
     * start.
     */
    private void goToSelectViewToCenter()
    {


        if (selectedView != null)
        {
            scroll.forceFinished(true);
            scroll.startScroll(selectedView.getmCenterLeft(), 0, (getMeasuredWidth() / 2) - selectedView.getmCenterLeft(), 0);
            oldpos = selectedView.getmCenterLeft();

            requestLayout();
            postInvalidate();
        }
    }

    /**
     * <pre>
     * 滚动到下一个
     * </pre>
     */
    private void gotoNext()
    {
        // The animation starts from the next item's centre, but computeScroll applies its deltas
        // to the selected item, so the whole strip moves until that neighbour reaches the middle.
        // Example: width 1000, spacing 735, selected at 500, next at 1235. The delta is -735, so
        // the selected item ends at -235 and the neighbour at 500, where thisMeasureChild makes it
        // the selection once the Scroller has finished.
        int sel = getSelectedViewIndex();

        if (sel > -1 && sel < ViewsUsed.size())
        {
            int nextindex = sel + 1;
            if (nextindex > -1 && nextindex < ViewsUsed.size())
            {
                CustomerScaleViewPagerViewInfo next = ViewsUsed.get(nextindex);
                scroll.forceFinished(true);
                scroll.startScroll(next.getmCenterLeft(), 0, (getMeasuredWidth() / 2) - next.getmCenterLeft(), 0);
                oldpos = next.getmCenterLeft();

                requestLayout();
                postInvalidate();
            }
        }
    }

    /**
     * <pre>
     * 滚动到上一个
     * </pre>
     */
    private void gotoPre()
    {
        // Mirror of gotoNext using the item to the left; at index 0 nothing is started.
        int sel = getSelectedViewIndex();
        if (sel > -1 && sel < ViewsUsed.size())
        {
            int preindex = sel - 1;
            if (preindex > -1 && preindex < ViewsUsed.size())
            {
                CustomerScaleViewPagerViewInfo pre = ViewsUsed.get(preindex);
                scroll.forceFinished(true);
                scroll.startScroll(pre.getmCenterLeft(), 0, (getMeasuredWidth() / 2) - pre.getmCenterLeft(), 0);
                oldpos = pre.getmCenterLeft();
                requestLayout();
                postInvalidate();
            }
        }

    }

    /**
     * Adds the Scroller's movement since the previous frame (current x minus oldpos) to the
     * selected centre instead of setting the centre to the current x, which is what lets gotoNext
     * and gotoPre start from a neighbour's coordinates. Each step re-measures, so all other items
     * are re-derived from the moved centre.
     */
    @Override
    public void computeScroll()
    {

        super.computeScroll();


        if (scroll.computeScrollOffset())
        {
            if (selectedView != null)
            {

                selectedView.setmCenterLeft(selectedView.getmCenterLeft() + (scroll.getCurrX() - oldpos));
                oldpos = scroll.getCurrX();
                selectItemCenterLeft = selectedView.getmCenterLeft();
                requestLayout();
                postInvalidate();
            }

        }

    }

    /**
     * Consumes every event and never passes it on to the children, so items receive no touches;
     * all input goes through the GestureDetector.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {



        // isTouchDown is cleared before the detector sees the lift, so a fling started by this
        // same event, and the re-measure requested here, can centre items; cancel and outside
        // events count as a lift too.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_OUTSIDE)
        {
            isTouchDown = false;

            requestLayout();
            postInvalidate();
        }


        ges.onTouchEvent(ev);


        return true;
    }

    private void Init()
    {
        // Margin kept free on each side of the centred child, converted from 40 dp to pixels.
        stepdistance = CommonFuc.diptopx(getContext(), 40.0F);

        ges = new GestureDetector(getContext(), gslisten);

        scroll = new Scroller(getContext());


    }

    /**
     * Every public addView overload throws; children are attached only through addViewInLayout in
     * ResetAllLayout, which does not go through these methods.
     */
    @Override
    public void addView(View child)
    {
        throw new RuntimeException("该方法已不再被支持");
    }

    @Override
    public void addView(View child, int index)
    {
        throw new RuntimeException("该方法已不再被支持");
    }

    @Override
    public void addView(View child, int width, int height)
    {
        throw new RuntimeException("该方法已不再被支持");
    }

    @Override
    public void addView(View child, LayoutParams params)
    {
        throw new RuntimeException("该方法已不再被支持");
    }

    @Override
    public void addView(View child, int index, LayoutParams params)
    {
        throw new RuntimeException("该方法已不再被支持");
    }

    /**
     * <pre>
     * 数据发生变化时调用
     * 当前使用：在onMeasure中判断处理
     * </pre>
     */
    private void DataChanged()
    {
        // Only flags the change; the next onMeasure clears the flag, recycles all used views and
        // fetches them again from the adapter, starting at currentSelectedIndex.
        isDataChanged = true;
        requestLayout();
        postInvalidate();

    }

    /**
     * <pre>
     * 移除当前所有元素
     * </pre>
     */
    private void removeThisAllViews()
    {


        // Remembers where the selected centre was, or the middle of the control when nothing is
        // selected, so the list rebuilt in onMeasure starts at the same spot.
        if (selectedView != null)
        {
            selectItemCenterLeft = selectedView.getmCenterLeft();
        }
        else
        {
            selectItemCenterLeft = getMeasuredWidth() / 2;
        }
        selectedView = null;
        // Views move to the pool but stay attached as children until ResetAllLayout detaches those
        // still unused at the end of onMeasure.
        while (ViewsUsed.size() > 0)
        {
            ViewsUnused.add(ViewsUsed.removeFirst());
        }
    }

    /**
     * <pre>
     * 根据子View最大宽度得到两个view中心之间的单元距离
     * </pre>
     */
    private int getCenterDistance()
    {
        // Spacing is seven eighths of the full child width, multiplied before dividing to keep int
        // precision, e.g. 840 gives 735. A neighbour at that distance is scaled to 16/23 of full
        // size, so a gap is left next to the centred child.
        return childMaxWidth * 7 / 8;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        childMaxWidth = getMeasuredWidth() - (stepdistance * 2);

        if (childMaxWidth < 0)
        {
            childMaxWidth = 0;
        }

        if (isDataChanged)
        {
            isDataChanged = false;
            removeThisAllViews();
        }

        if (madp != null && madp.getCount() > 0)
        {
            // Clamps currentSelectedIndex into 0..count-1, recycling the current views on any
            // clamp since their data indexes may no longer fit; e.g. a count of 4 with index 7
            // moves the selection to 3. On the first pass with data the index is still -1, so this
            // is what sets selectItemCenterLeft to half the width before the first item is placed.
            if (currentSelectedIndex < 0)
            {
                currentSelectedIndex = 0;

                removeThisAllViews();
            }
            if (currentSelectedIndex >= madp.getCount())
            {
                currentSelectedIndex = madp.getCount() - 1;

                removeThisAllViews();
            }

            // An empty list is seeded with the item at currentSelectedIndex, placed at
            // selectItemCenterLeft. selectedView is set before thisMeasureChild because that
            // method sizes nothing while no item is selected.
            if (ViewsUsed.size() == 0)
            {
                // 从adapter中获取indx为currentSelectedIndex的view

                CustomerScaleViewPagerViewInfo curr = getViewFromAdapter(currentSelectedIndex);
                if (curr != null)
                {
                    selectedView = curr;
                    selectedView.setmCenterLeft(selectItemCenterLeft);
                    thisMeasureChild(curr);

                    ViewsUsed.add(curr);
                }
            }

            if (selectedView != null)
            {
                int vscount = ViewsUsed.size();
                // The selected item is measured first and the others are derived outward from it,
                // then both ends are trimmed or extended. adjustLeft and adjustRight test edges
                // that measureLeft and measureRight have just updated, so this order matters.
                int sel = getSelectedViewIndex();

                if (sel > -1 && sel < vscount)
                {
                    thisMeasureChild(selectedView);
                    measureLeft(sel);
                    measureRight(sel);
                    adjustLeft();
                    adjustRight();
                }
                else
                {
                    // The selected item is no longer in the list, so all views are recycled; the
                    // strip is seeded again from currentSelectedIndex on the next measure pass.
                    removeThisAllViews();
                }

            }
        }

        // Runs on every pass, with or without an adapter, so the attached children match ViewsUsed
        // after each measure.
        ResetAllLayout();
    }

    /**
     * <pre>
     * 往右增减数据(充满控件)
     * </pre>
     */
    private void adjustRight()
    {


        // Recursive, one end item per call. If the last item's left edge is past the right border
        // it is recycled; when that item is the selected one it is dropped only if others remain,
        // and the selection moves to the new last item. Otherwise, if its right edge falls short
        // of the border, the next data index is fetched one spacing further right and kept only if
        // it starts inside the control. Recursion stops once the last item reaches the border, the
        // data runs out, or a new item would land outside.
        if (ViewsUsed.size() > 0)
        {
            CustomerScaleViewPagerViewInfo lastV = ViewsUsed.getLast();
            boolean lastout = lastV.getmLeft() > getMeasuredWidth();
            if (lastout)
            {
                if (lastV == selectedView)
                {
                    if (ViewsUsed.size() > 1)
                    {
                        ViewsUsed.remove(lastV);
                        ViewsUnused.addLast(lastV);
                        selectedView = ViewsUsed.getLast();
                        selectItemCenterLeft = selectedView.getmLeft();
                        currentSelectedIndex = selectedView.getDataIndex();
                        adjustRight();
                    }
                }
                else
                {

                    ViewsUsed.remove(lastV);
                    ViewsUnused.addLast(lastV);
                    adjustRight();
                }
            }
            else
            {
                if (lastV.getmLeft() + lastV.getmView().getMeasuredWidth() < getMeasuredWidth())
                {
                    int lastIndex = lastV.getDataIndex() + 1;
                    // madp is non-null here because this method is only reached from onMeasure
                    // after its adapter check.
                    if (lastIndex > -1 && lastIndex < madp.getCount())
                    {

                        CustomerScaleViewPagerViewInfo currV = getViewFromAdapter(lastIndex);
                        if (currV != null)
                        {
                            currV.setmCenterLeft(lastV.getmCenterLeft() + getCenterDistance());
                            thisMeasureChild(currV);
                            if (currV.getmLeft() < getMeasuredWidth())
                            {
                                ViewsUsed.addLast(currV);

                                adjustRight();
                            }
                            else
                            {
                                // An item fetched but placed beyond the border goes straight back
                                // to the pool, so the adapter is asked for it again on the next
                                // pass.
                                ViewsUnused.addLast(currV);
                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * <pre>
     * 往左增减数据(充满控件)
     * </pre>
     */
    private void adjustLeft()
    {
        // Mirror of adjustRight for the first item: it is recycled once its right edge is left of
        // 0, and a preceding data index is added one spacing further left while the first item's
        // left edge is still inside the control.
        if (ViewsUsed.size() > 0)
        {
            CustomerScaleViewPagerViewInfo firstV = ViewsUsed.getFirst();
            boolean leftout = firstV.getmLeft() + firstV.getmView().getMeasuredWidth() < 0;
            if (leftout)
            {

                if (firstV == selectedView)
                {
                    if (ViewsUsed.size() > 1)
                    {
                        ViewsUsed.remove(firstV);
                        ViewsUnused.addFirst(firstV);
                        selectedView = ViewsUsed.getFirst();
                        selectItemCenterLeft = selectedView.getmLeft();

                        currentSelectedIndex = selectedView.getDataIndex();
                        adjustLeft();
                    }
                }
                else
                {
                    ViewsUsed.remove(firstV);
                    ViewsUnused.addFirst(firstV);
                    adjustLeft();
                }
            }
            else
            {
                if (firstV.getmLeft() > 0)
                {
                    int preIndex = firstV.getDataIndex() - 1;
                    if (preIndex > -1 && preIndex < madp.getCount())
                    {
                        CustomerScaleViewPagerViewInfo currV = getViewFromAdapter(preIndex);
                        if (currV != null)
                        {
                            currV.setmCenterLeft(firstV.getmCenterLeft() - getCenterDistance());
                            thisMeasureChild(currV);
                            if (currV.getmLeft() + currV.getmView().getMeasuredWidth() > 0)
                            {
                                ViewsUsed.addFirst(currV);
                                adjustLeft();
                            }
                            else
                            {
                                ViewsUnused.addLast(currV);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Walks from the item left of sel down to index 0, placing each one spacing left of its right
     * neighbour and re-measuring it; e.g. selected centre 500 with spacing 735 puts the next two
     * at -235 and -970. It relies on ViewsUsed holding consecutive data indexes in ascending
     * order, which holds because adjustLeft and adjustRight add only at the ends.
     */
    private void measureLeft(int sel)
    {
        for (int i = sel - 1; i >= 0; i--)
        {
            CustomerScaleViewPagerViewInfo nextV = ViewsUsed.get(i + 1);
            CustomerScaleViewPagerViewInfo currV = ViewsUsed.get(i);
            currV.setmCenterLeft(nextV.getmCenterLeft() - getCenterDistance());

            thisMeasureChild(currV);
        }
    }

    /**
     * Same walk to the right of sel, placing each item one spacing right of its left neighbour.
     */
    private void measureRight(int sel)
    {
        for (int i = sel + 1; i < ViewsUsed.size(); i++)
        {
            CustomerScaleViewPagerViewInfo preV = ViewsUsed.get(i - 1);
            CustomerScaleViewPagerViewInfo currV = ViewsUsed.get(i);
            currV.setmCenterLeft(preV.getmCenterLeft() + getCenterDistance());
            thisMeasureChild(currV);
        }
    }

    /**
     * <pre>
     * 从ViewsUsed中获取selectedView并返回index
     * </pre>
     *
     * @return -1:未找到，其他表示index
     */
    private int getSelectedViewIndex()
    {
        // Compares by identity, so only the exact info object held in selectedView matches.
        if (selectedView != null)
        {
            for (int i = 0; i < ViewsUsed.size(); i++)
            {
                if (ViewsUsed.get(i) == selectedView)
                {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * <pre>
     * 移除未使用的View，并将LinkedList<CustomerScaleViewPagerViewInfo>中使用的View用ViewGroup的addViewInLayout方法重新添加到layout中
     * </pre>
     */
    private void ResetAllLayout()
    {

        // Uses the InLayout variants, which change children without requesting another layout, so
        // this can run inside onMeasure. Pooled views are detached first, then used views not yet
        // attached are appended at index -1 with the params set in thisMeasureChild.
        for (int i = 0; i < ViewsUnused.size(); i++)
        {
            removeViewInLayout(ViewsUnused.get(i).getmView());
        }
        for (int i = 0; i < ViewsUsed.size(); i++)
        {
            View currV = ViewsUsed.get(i).getmView();

            if (! isViewInLayout(currV))
            {
                addViewInLayout(currV, -1, currV.getLayoutParams());

            }
        }

    }

    /**
     * Identity scan over the current children.
     */
    private boolean isViewInLayout(View sbV)
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            if (getChildAt(i) == sbV)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Forces MATCH_PARENT params, creating them when absent, so the view carries params when it is
     * attached. Size and position are worked out only while an item is selected: the child is
     * scaled by childMaxWidth / (childMaxWidth + distance / 2), where distance is how far its
     * centre lies from the middle. E.g. childMaxWidth 840, height 600 and distance 735 give a
     * divisor of 1207, so the child measures 584 by 417.
     */
    private void thisMeasureChild(CustomerScaleViewPagerViewInfo child)
    {
        LayoutParams lp = child.getmView().getLayoutParams();
        if (lp == null)
        {
            lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            );
        }
        else
        {
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
        }
        child.getmView().setLayoutParams(lp);

        child.setmCenterTop(getMeasuredHeight() / 2);

        if (selectedView != null)
        {
            int distance = Math.abs(child.getmCenterLeft() - getMeasuredWidth() / 2);

            int childHeight = getMeasuredHeight();
            int childWidth = childMaxWidth;

            // Guards the divisor, which is zero only when childMaxWidth is 0 and distance is below
            // 2; the child then keeps the unscaled size.
            if (childMaxWidth + distance / 2 > 0)
            {
                childHeight = getMeasuredHeight() * childMaxWidth / (childMaxWidth + distance / 2);
                childWidth = childMaxWidth * childMaxWidth / (childMaxWidth + distance / 2);
            }


            // The corner is derived from the centre and the scaled size, and onLayout uses it
            // unchanged.
            child.setmTop(child.getmCenterTop() - childHeight / 2);
            child.setmLeft(child.getmCenterLeft() - childWidth / 2);

            child.getmView().measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));

            // Selection changes and centring happen only with the finger up and no animation
            // running, so they never act against a drag or a running Scroller.
            if (! isTouchDown && scroll.isFinished())
            {
                if (child == selectedView)
                {
                    //让选定你view靠近要调整到的位置时
                    int dis = Math.abs(selectedView.getmCenterLeft() - getMeasuredWidth() / 2);
                    // A selected item that is off the middle by less than half a child width is
                    // animated back. Farther off, only an end item is pulled back: the first item
                    // when it is right of the middle, or the last when it is left of it, which
                    // keeps the strip from staying dragged past its ends.
                    if (dis < childMaxWidth / 2 && dis > 0)
                    {
                        goToSelectViewToCenter();
                    }
                    else
                    {
                        int sel = getSelectedViewIndex();
                        if (sel == 0
                                && selectedView.getmCenterLeft() > getMeasuredWidth() / 2)
                        {
                            goToSelectViewToCenter();
                        }

                        if (sel == ViewsUsed.size() - 1
                                && selectedView.getmCenterLeft() < getMeasuredWidth() / 2)
                        {
                            goToSelectViewToCenter();
                        }
                    }
                }
                else
                {
                    //现在要改变选择的Item
                    int dis = Math.abs(child.getmCenterLeft() - getMeasuredWidth() / 2);
                    // Any other item within half a child width of the middle becomes the
                    // selection, and currentSelectedIndex follows so a data change rebuilds around
                    // it; a non-zero offset then starts the centring animation.
                    if (dis < childMaxWidth / 2)
                    {
                        selectedView = child;
                        selectItemCenterLeft = selectedView.getmCenterLeft();
                        currentSelectedIndex = selectedView.getDataIndex();
                        if (dis != 0)
                        {
                            goToSelectViewToCenter();
                        }

                    }
                }
            }


        }

    }

    /**
     * <pre>
     * 从adapter中获取index所在的View
     * </pre>
     */
    private CustomerScaleViewPagerViewInfo getViewFromAdapter(int index)
    {
        // Reuses the last pooled info and passes its old view to the adapter as convertView, with
        // a null parent. Returns null when there is no data or the index is outside 0..count-1,
        // and throws if the adapter returns null.
        CustomerScaleViewPagerViewInfo info;

        if (madp != null && madp.getCount() > 0)
        {
            if (index > - 1 && index < madp.getCount())
            {

                if (ViewsUnused.size() > 0)
                {
                    info = ViewsUnused.removeLast();
                }
                else
                {
                    // A fresh info has no view, so the adapter receives a null convertView; its
                    // data index is set below before it is returned.
                    info = new CustomerScaleViewPagerViewInfo(null, 0, 0, -1);
                }


                View sbV = madp.getView(index, info.getmView(), null);
                if (sbV == null)
                {
                    throw new RuntimeException("Adaper.getView不能返回null");
                }
                // When the adapter returns a different view, the pooled one is dropped from the
                // info, so it is detached now because ResetAllLayout would no longer find it.
                if (info.getmView() != null && info.getmView() != sbV)
                {
                    // 未复用的旧视图移出布局
                    removeViewInLayout(info.getmView());
                }
                info.setmView(sbV);
                info.setDataIndex(index);
                return info;
            }
        }

        return null;
    }

    /**
     * Accepts one non-null adapter for the life of the view and throws otherwise; the registered
     * observer routes data-set change notifications to DataChanged.
     */
    public void setAdapter(Adapter adp)
    {
        if (adp == null)
        {
            throw new RuntimeException("Adapter不能为空");
        }
        if (madp != null)
        {
            throw new RuntimeException("Adapter已设置");
        }
        madp = adp;

        madp.registerDataSetObserver(observer);
    }

    public Adapter getAdapter()
    {
        return madp;
    }

    /**
     * Ignores the given bounds and places each used view at the corner and measured size set
     * during onMeasure.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        if (selectedView != null)
        {
            for (int i = 0; i < ViewsUsed.size(); i++)
            {
                CustomerScaleViewPagerViewInfo curr = ViewsUsed.get(i);

                curr.getmView().layout(curr.getmLeft(), curr.getmTop(),
                        curr.getmLeft() + curr.getmView().getMeasuredWidth(),
                        curr.getmTop() + curr.getmView().getMeasuredHeight());
            }
        }
    }
}
