/*
 * PagerTabStrip whose constructors both hide the full-width underline and draw a green tab
 * indicator; drawing is left to the base class.
 */
package CommonClass.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.PagerTabStrip;
import android.util.AttributeSet;

public class myPagerTabStrip extends PagerTabStrip {

	public myPagerTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		
	}
	public myPagerTabStrip(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		setDrawFullUnderline(false);
		 setTabIndicatorColor(Color.GREEN);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
