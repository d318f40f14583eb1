/*
 * Draws chosen edges of a rectangle as lines in one color and width. SetRect stores the given
 * range shrunk by lineSize on every side, and draw strokes the enabled edges on that smaller
 * rectangle.
 */
package CommonClass.UI;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * RECT 按线宽向内收缩, 实际是可视 rectangle
 */
public class CustomerBorderDrawable implements ICustomerDraw {
	private Rect mrc = new Rect();
	private int mcolor = Color.BLACK;
	/**
	 * Serves both as the stroke width and as the inset; the inset is applied at SetRect time, so a
	 * later change only alters the stroke width until SetRect is called again.
	 */
	private int lineSize = 1;
	private boolean hasLeftBorder = false;
	private boolean hasTopBorder = false;
	private boolean hasRightBorder = false;
	private boolean hasBottomBorder = false;
	private boolean isFill = false;
	public  int getMcolor() {
		return mcolor;
	}
	public  void setMcolor(int mcolor) {
		this.mcolor = mcolor;
	}
	public  int getLineSize() {
		return lineSize;
	}
	public  void setLineSize(int lineSize) {
		this.lineSize = lineSize;
	}
	public  boolean isHasLeftBorder() {
		return hasLeftBorder;
	}
	public  void setHasLeftBorder(boolean hasLeftBorder) {
		this.hasLeftBorder = hasLeftBorder;
	}
	public  boolean isHasTopBorder() {
		return hasTopBorder;
	}
	public  void setHasTopBorder(boolean hasTopBorder) {
		this.hasTopBorder = hasTopBorder;
	}
	public  boolean isHasRightBorder() {
		return hasRightBorder;
	}
	public  void setHasRightBorder(boolean hasRightBorder) {
		this.hasRightBorder = hasRightBorder;
	}
	public  boolean isHasBottomBorder() {
		return hasBottomBorder;
	}
	public  void setHasBottomBorder(boolean hasBottomBorder) {
		this.hasBottomBorder = hasBottomBorder;
	}
	@Override
	public void draw(Canvas canvas) {
		// A fresh Paint is built on every draw, taking its color and width from the fields at that
		// time.
		Paint p = new Paint();
		if(isFill)
		{
			p.setStyle(Paint.Style.FILL);
		}
		else
		{
			p.setStyle(Paint.Style.STROKE);
		}
		// The shrink can empty the rect: a range 10 wide with lineSize 6 gives left 6 and right 4,
		// so nothing is drawn.
		if(!mrc.isEmpty())
		{
			p.setStrokeWidth(lineSize);
			p.setAntiAlias(true);
			p.setColor(mcolor);
			if(hasLeftBorder)
			{
				// Left and right lines start at mrc.top and run lineSize past mrc.bottom.
				canvas.drawLine(mrc.left, mrc.top, mrc.left,mrc.bottom+lineSize,p);
			}
			if(hasTopBorder)
			{
				// Top and bottom lines start at mrc.left and run lineSize past mrc.right.
				canvas.drawLine(mrc.left, mrc.top, mrc.right+lineSize,mrc.top,p);
			}
			if(hasRightBorder)
			{
				canvas.drawLine(mrc.right, mrc.top, mrc.right,mrc.bottom+lineSize,p);
			}
			if(hasBottomBorder)
			{
				canvas.drawLine(mrc.left, mrc.bottom, mrc.right+lineSize,mrc.bottom ,p);
			}
		}
	}

	@Override
	public void SetRect(Rect range) {
		// Example: range (0,0,100,50) with lineSize 2 is stored as (2,2,98,48).
		mrc.top = range.top+lineSize;
		mrc.left = range.left+lineSize;
		mrc.right = range.right-lineSize;
		mrc.bottom = range.bottom-lineSize;
	}

	@Override
	public Rect GetRect() {
		// This is the shrunken rectangle, not the range given to SetRect.
		return mrc;
	}
	public boolean isFill() {
		return isFill;
	}
	public void setFill(boolean isFill) {
		this.isFill = isFill;
	}

}
