/*
 * Implements ICustomerDraw by drawing a rounded rectangle in mcolor, either stroked or filled,
 * over the rect stored by SetRect.
 */
package CommonClass.UI;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class CustomerRoundRectDrawable implements ICustomerDraw {
	private Rect mrc = new Rect();
	
	private int mcolor = Color.BLACK;
	
	public int getMcolor() {
		return mcolor;
	}

	public void setMcolor(int mcolor) {
		this.mcolor = mcolor;
	}

	public int getLineSize() {
		return lineSize;
	}

	public void setLineSize(int lineSize) {
		this.lineSize = lineSize;
	}

	private int lineSize = 1;
	
	private boolean isFill = false;
	
	private int radio = 2;

	@Override
	public void draw(Canvas canvas) {
		Paint p = new Paint();
		if(isFill){
			p.setStyle(Paint.Style.FILL);
		}else{
			p.setStyle(Paint.Style.STROKE);
		}
		p.setStrokeWidth(lineSize);
		p.setAntiAlias(true);
		p.setColor(mcolor);
		// The corner radius is the shorter side divided by radio, or by 2 when radio is 2 or less.
		// For example, a 100x40 rect with radio 4 gives a radius of 10, while radio 2 gives 20,
		// which makes fully rounded ends.
		int R = mrc.width();
		if(R > mrc.height()){
			R = mrc.height();
		}
		if(radio > 2){
			canvas.drawRoundRect(new RectF(mrc), R/radio, R/radio, p);
		}else{
			canvas.drawRoundRect(new RectF(mrc), R/2, R/2, p);
		}
	}

	@Override
	public void SetRect(Rect range) {
		// The rect is inset by the full lineSize on each side. For example, a range from 0 to 100
		// with lineSize 2 gives 2 to 98.
		mrc.top = range.top + lineSize;
		mrc.left = range.left + lineSize;
		mrc.right = range.right - lineSize;
		mrc.bottom = range.bottom - lineSize;
	}

	public int getRadio() {
		return radio;
	}

	public void setRadio(int radio) {
		this.radio = radio;
	}

	@Override
	public Rect GetRect() {
		// Returns the stored rect itself, so changes made through it alter what draw paints.
		return mrc;
	}

	public boolean isFill() {
		return isFill;
	}

	public void setFill(boolean isFill) {
		this.isFill = isFill;
	}

}
