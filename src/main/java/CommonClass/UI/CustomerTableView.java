/*
 * Lays children out as an equal-cell grid of colCount columns filled row by row, and turns a
 * touch-down into item selection and click callbacks. The row count is the child count divided by
 * colCount, rounded up, computed the same way in measure, layout and hit-testing. Each child is
 * measured to exactly one cell, and onLayout puts child i at column i % colCount and row i /
 * colCount. On ACTION_DOWN, processEvent finds the cell under the finger, fires the selection
 * listener only when the index differs from the current one, then fires the click listener, and
 * the event is passed on as usual.
 */
package CommonClass.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class CustomerTableView extends ViewGroup
{


    /**
     * <pre>
     * 选中的Item
     * </pre>
     */
    private int selected = -1;

    /**
     * <pre>
     * 列数
     * </pre>
     */
    private int colCount = 2;


    /**
     * <pre>
     * item改变时
     * </pre>
     */
    private IHeaderOrBottomBarEvent eve = null;
    /**
     * <pre>
     * item单击事件
     * </pre>
     */
    private IHeaderOrBottomBarItemClickEvent itemclick = null;


    public CustomerTableView(Context context)
    {
        super(context);
    }

    public CustomerTableView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomerTableView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Example: 5 children in 2 columns on a 1080 by 900 view give 3 rows of 540 by 300 cells;
     * child 4 goes to (0, 600, 540, 900) and the last cell stays empty. Integer division can leave
     * a few pixels unused at the right and bottom.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {

        if (getChildCount() > 0)
        {
            // A column count of zero or less lays out nothing, and setColCount accepts any value.
            if (colCount > 0)
            {
                // Rounds up so a partly filled last row still gets a row, e.g. 5 / 2 gives 2,
                // raised to 3.
                int rowcount = getChildCount() / colCount;
                if (getChildCount() % colCount > 0)
                {
                    rowcount = (getChildCount() / colCount + 1);
                }


                if (rowcount != 0)
                {
                    int itemwd = getMeasuredWidth() / colCount;
                    int itemht = getMeasuredHeight() / rowcount;

                    for (int row = 0; row < rowcount; row++)
                    {
                        for (int col = 0; col < colCount; col++)
                        {
                            int curr = colCount * row + col;

                            if (curr < getChildCount() && curr > -1)
                            {
                                getChildAt(curr).layout(
                                        col * itemwd,
                                        itemht * row,
                                        (col + 1) * itemwd,
                                        (row + 1) * itemht);
                            }
                        }
                    }

                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        if (getChildCount() > 0)
        {
            if (colCount > 0)
            {
                int rowcount = getChildCount() / colCount;
                if (getChildCount() % colCount > 0)
                {
                    rowcount = (getChildCount() / colCount + 1);
                }

                if (rowcount != 0)
                {
                    //平均测量
                    int wd = MeasureSpec.getSize(widthMeasureSpec);
                    int ht = MeasureSpec.getSize(heightMeasureSpec);

                    // Sizes come from the incoming specs, while onLayout and processEvent use the
                    // measured size.
                    int itemwd = MeasureSpec.makeMeasureSpec(wd / colCount, MeasureSpec.EXACTLY);
                    int itemht = MeasureSpec.makeMeasureSpec(ht / rowcount, MeasureSpec.EXACTLY);

                    for (int i = 0; i < getChildCount(); i++)
                    {
                        // All children get the same exact cell spec, whatever their own layout
                        // params ask for.
                        getChildAt(i).measure(itemwd, itemht);
                    }
                }
            }
        }
    }


    /**
     * -1 until the first touch lands on a child.
     */
    public int getSelected()
    {
        return selected;
    }


    public int getColCount()
    {
        return colCount;
    }

    /**
     * The new count takes effect at the next measure and layout pass; this setter does not request
     * one itself.
     */
    public void setColCount(int colCount)
    {
        this.colCount = colCount;
    }


    /**
     * Only the down event is hit-tested, before the children see it; the result of the normal
     * dispatch is returned, so children still receive every touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            processEvent((int) ev.getX(), (int) ev.getY());
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Uses strict comparisons, so a touch exactly on a cell edge, including x or y of 0, selects
     * nothing. Example: 540 by 300 cells and a touch at (600, 350) give column 1, row 1, index 3.
     */
    private void processEvent(int x, int y)
    {
        if (getChildCount() > 0)
        {
            if (colCount > 0)
            {
                int rowcount = getChildCount() / colCount;
                if (getChildCount() % colCount > 0)
                {
                    rowcount = (getChildCount() / colCount + 1);
                }


                if (rowcount != 0)
                {
                    int itemwd = getMeasuredWidth() / colCount;
                    int itemht = getMeasuredHeight() / rowcount;

                    for (int row = 0; row < rowcount; row++)
                    {
                        for (int col = 0; col < colCount; col++)
                        {
                            boolean xe = x > col * itemwd && x < (col + 1) * itemwd;
                            if (xe)
                            {
                                if (y > row * itemht && y < (row + 1) * itemht)
                                {
                                    int index = colCount * row + col;
                                    if (index < getChildCount() && index > -1)
                                    {
                                        // The selection listener receives the new index, the
                                        // previous index (-1 at first), the previous view (null
                                        // when that index is out of range) and the new view;
                                        // selected changes only after the call, so getSelected
                                        // still returns the old index inside it.
                                        if (index != selected)
                                        {
                                            View oldView = null;
                                            if (selected > -1 && selected < getChildCount())
                                            {
                                                oldView = getChildAt(selected);
                                            }

                                            if (eve != null)
                                            {
                                                eve.onItemSelected(index, selected, oldView, getChildAt(index));
                                            }

                                            selected = index;

                                        }

                                        // The click listener fires on every hit, including
                                        // repeated taps on the item already selected.
                                        if (itemclick != null)
                                        {
                                            itemclick.onItemClick(this, index);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
    }


    public void setItemEvent(IHeaderOrBottomBarEvent value)
    {
        eve = value;
    }

    public void setItemClickEvent(IHeaderOrBottomBarItemClickEvent value)
    {
        itemclick = value;
    }


}
