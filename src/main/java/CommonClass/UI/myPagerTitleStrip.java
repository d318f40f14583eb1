/*
 * PagerTitleStrip subclass that only passes both view constructors to the base class.
 */
package CommonClass.UI;

import android.content.Context;
import android.support.v4.view.PagerTitleStrip;
import android.util.AttributeSet;

public class myPagerTitleStrip extends PagerTitleStrip {

	public myPagerTitleStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public myPagerTitleStrip(Context context) {
		super(context);
	}
}
