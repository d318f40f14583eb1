/*
 * Fills an anti-aliased circle of a fixed color, centred in a rectangle copied in through SetRect.
 */
package CommonClass.UI;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class CustomerCircleDrawable implements ICustomerDraw {
	private Rect mrc=new Rect();
	private int mcolor=0;
	
	public CustomerCircleDrawable(int color)
	{
		mcolor=color;
	}
	
	@Override
	public void draw(Canvas canvas) {
		Paint p=new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setAntiAlias(true);
		p.setColor(mcolor);
		// The diameter is the shorter side of the rect. A 100x61 rect gives a radius of 61/2 = 30
		// after integer division.
		int radius=mrc.width();
		if(radius>mrc.height())
			radius=mrc.height();
		canvas.drawCircle(mrc.centerX(), mrc.centerY(), radius/2, p);
	}

	@Override
	public void SetRect(Rect range) {
		// The fields are copied, so later changes to the caller's rect do not move the circle.
		mrc.top=range.top;
		mrc.left=range.left;
		mrc.right=range.right;
		mrc.bottom=range.bottom;
	}

	@Override
	public Rect GetRect() {
		// Returns the internal rect itself, so changing it changes the next draw.
		return mrc;
	}

}
