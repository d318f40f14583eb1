/*
 * Cycles through an Adapter's items by sliding the shown child up while the next slides in from
 * below. A Scroller moves curry from 0 to the view's height over 2000 ms; computeScroll copies the
 * offset into curry and requests layout, and onLayout shifts both children by it. When a scroll
 * ends, computeScroll schedules the next one 2000 ms later and, after the first, swaps the
 * children and advances currentPos. Adapter changes rebind both children through the
 * DataSetObserver.
 */
package CommonClass.UI;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Scroller;

/**
 * 自动纵向滚动的横幅: 同时放置当前 view 和下一个 view,
 * 每次滚动一整屏高度后交换两者并加载下一项。
 */
public class AutoScrollBannelView extends ViewGroup
{
	/**
	 * Pixels the children are shifted up, from 0 to the measured height.
	 */
	private int curry = 0;
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public AutoScrollBannelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	public AutoScrollBannelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public AutoScrollBannelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AutoScrollBannelView(Context context) {
		super(context);
		init();
	}
	private Scroller mscroll = null;
	private void init()
	{
		mscroll = new Scroller(getContext());
	}
	private Adapter madp = null;
	private View firstView = null;
	private View lastView = null;
	private int currentPos = 0;
	/**
	 * Example with 3 items and currentPos 2: the first view shows item 2 and lastpos 3 wraps to 0.
	 * Views are passed back to getView for reuse and are added only if they are not children yet.
	 */
	private void onDataChange()
	{
		if(madp!=null)
		{
			if(madp.getCount() >0)
			{
				if(currentPos <0 || currentPos>=madp.getCount())
				{
					currentPos = madp.getCount()-1;
				}
				firstView = madp.getView(currentPos, firstView, this);
				if(firstView==null) throw new RuntimeException("firstView 不能为null");
				if(!isContainerChild(firstView))
				{
					firstView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					addView(firstView);
				}
				if(madp.getCount()>1)
				{
					int lastpos = currentPos+1;
					if(lastpos<0 || lastpos>=madp.getCount())
					{
						lastpos = 0;
					}
					lastView = madp.getView(lastpos,lastView, this);
					if(lastView==null) throw new RuntimeException("lastView 不能为null");
					if(!isContainerChild(lastView))
					{
						lastView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
						addView(lastView);
					}
				}
				else
				{
					// With a single item, the scroll stops at 0 and the second child is removed;
					// computeScroll also ignores fewer than two items.
					mscroll.setFinalX(0);
					mscroll.setFinalY(0);
					mscroll.forceFinished(true);
					if(isContainerChild(lastView))
					{
						removeView(lastView);
					}
				}
				postInvalidate();
			}
			else
			{
				removeAllViews();
			}
		}
		else
		{
			mscroll.setFinalX(0);
			mscroll.setFinalY(0);
			mscroll.forceFinished(true);
		}
	}
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			super.onChanged();
			onDataChange();
			requestLayout();
		}
	};
	/**
	 * Only one adapter can be set, and null is ignored; calling onChanged at once binds the
	 * children without waiting for a data change.
	 */
	public void setAdapter(Adapter adp)
	{
		if(adp!=null)
		{
			if(madp!=null)
			{
				throw new RuntimeException("adper已经设置 不能重复设置");
			}
			else
			{
				madp = adp;
				madp.registerDataSetObserver(observer);
				observer.onChanged();
			}
		}
	}
	public Adapter getAdapter()
	{
		return madp;
	}
	/**
	 * computeScroll runs on every redraw once the scroller is idle; hasMsg makes each finished
	 * scroll schedule the next start and swap only once.
	 */
	private boolean hasMsg = false;
	/**
	 * The scroller is idle from the start, so the first pass only schedules the first scroll and
	 * does not swap.
	 */
	private boolean isFirstscroll = true;
	private Runnable action = new Runnable() {
		@Override
		public void run() {
			beginStart();
		}
	};
	private void beginStart()
	{
		mscroll.startScroll(0, 0, 0,getMeasuredHeight(),2000);
		hasMsg = false;
		isFirstscroll = false;
		postInvalidate();
	}
	/**
	 * Resetting curry puts the former next view in the top slot it already filled on screen; the
	 * former first view then becomes lastView and is rebound to the next item. With 3 items and
	 * currentPos 2, currentPos wraps to 0.
	 */
	private void swap()
	{
		View temp = firstView;
		curry = 0;
		firstView = lastView;
		lastView = temp;
		currentPos ++ ;
		if(currentPos>=madp.getCount())currentPos=0;
		onDataChange();
	}
	@Override
	public void computeScroll() {
		super.computeScroll();
		if(madp==null) return;
		if(madp.getCount()<2) return;
		if(mscroll.computeScrollOffset())
		{
			curry = mscroll.getCurrY();
			requestLayout();
		}
		else
		{
			//完成并 且尝试只执行一次 switch
			if(!hasMsg)
			{
				hasMsg = true;
				postDelayed(action, 2000);
				if(!isFirstscroll)
				{
					swap();
				}
			}
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Both children are measured to exactly this view's own size.
		int widthSize = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int heightSize = MeasureSpec.makeMeasureSpec(getMeasuredHeight(),MeasureSpec.EXACTLY);
		//子 view 与自身宽高一致
		if(isContainerChild(firstView))
		{
			measureChild(firstView, widthSize, heightSize);
		}
		if(isContainerChild(lastView))
		{
			measureChild(lastView, widthSize, heightSize);
		}
	}
	
	private boolean isContainerChild(View v)
	{
		if(v!=null)
		{
			for(int i=0; i<this.getChildCount();i++)
			{
				View v2 = this.getChildAt(i);
				if(v2==v)return true;
			}
		}
		return false;
	}
	/**
	 * With height 400 and curry 100, the first child spans -100 to 300 and the second spans 300 to
	 * 700.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) 
	{
		
		if(isContainerChild(firstView))
		{
			firstView.layout(0,0-curry,
					getMeasuredWidth(),getMeasuredHeight()-curry);
		}
		if(isContainerChild(lastView))
		{
			lastView.layout(0,getMeasuredHeight()-curry,
					getMeasuredWidth(),getMeasuredHeight()*2-curry);
		}
	}
}
