/*
 * Fills a rectangle copied in through SetRect with a solid color. setMcolor takes effect on the
 * next draw call.
 */
package CommonClass.UI;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class CustomerColorDrawable implements ICustomerDraw {
	private Rect mrc=new Rect();
	private int mcolor=Color.BLACK;

	
	public CustomerColorDrawable(int color)
	{
		mcolor=color;
	}
	
	public int getMcolor() {
		return mcolor;
	}

	public void setMcolor(int mcolor) {
		this.mcolor = mcolor;
	}


	@Override
	public void draw(Canvas canvas) {
		Paint p=new Paint();
		p.setAntiAlias(true);
		p.setColor(mcolor);
		p.setStyle(Paint.Style.FILL);

		// With the default empty rect nothing is drawn until SetRect is called.
		canvas.drawRect(mrc, p);
	}

	@Override
	public void SetRect(Rect range) {
		// The fields are copied, so the caller's rect is not kept.
		mrc.top	=range.top;
		mrc.left=range.left;
		mrc.right=range.right;
		mrc.bottom=range.bottom;
	}

	@Override
	public Rect GetRect() {
		// Returns the live internal rect, not a copy.
		return mrc;
	}

}
