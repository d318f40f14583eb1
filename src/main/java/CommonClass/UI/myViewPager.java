package CommonClass.UI;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The (Context, AttributeSet) constructor lets layout XML inflate this pager.
 */
public class myViewPager extends ViewPager {

	public myViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public myViewPager(Context context) {
		super(context);
	}
}
