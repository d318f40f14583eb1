/*
 * Holds one carousel item: the adapter view, the data index it was fetched for, its requested
 * centre, and the top-left corner derived from that centre and the scaled size.
 * CustomerScaleViewPager sets the centre, computes the corner in thisMeasureChild, reads it in
 * onLayout, and recycles these objects between its used and unused lists.
 */
package CommonClass.UI;

import android.view.View;

/**
 * <pre>
 * 附带左边，上边，标识的View对象
 * </pre>
 */
class CustomerScaleViewPagerViewInfo
{




    private View mView = null;
    private int mLeft = 0;
    private int mTop = 0;
    /**
     * -1 marks an object not yet bound to data; the constructor leaves both centre fields at 0.
     */
    private int dataIndex = - 1;
    private int mCenterLeft = 0;
    private int mCenterTop = 0;

    public CustomerScaleViewPagerViewInfo(View mView, int mLeft, int mTop,
                                          int dataIndex)
    {
        super();
        this.mView = mView;
        this.mLeft = mLeft;
        this.mTop = mTop;
        this.dataIndex = dataIndex;
    }

    public View getmView()
    {
        return mView;
    }

    public void setmView(View mView)
    {
        this.mView = mView;
    }

    public int getmLeft()
    {
        return mLeft;
    }

    public void setmLeft(int mLeft)
    {
        this.mLeft = mLeft;
    }

    public int getmTop()
    {
        return mTop;
    }

    public void setmTop(int mTop)
    {
        this.mTop = mTop;
    }

    public int getDataIndex()
    {
        return dataIndex;
    }

    public void setDataIndex(int dataIndex)
    {
        this.dataIndex = dataIndex;
    }

    public int getmCenterLeft()
    {
        return mCenterLeft;
    }

    public void setmCenterLeft(int mCenterLeft)
    {
        this.mCenterLeft = mCenterLeft;
    }

    public int getmCenterTop()
    {
        return mCenterTop;
    }

    public void setmCenterTop(int mCenterTop)
    {
        this.mCenterTop = mCenterTop;
    }
}
