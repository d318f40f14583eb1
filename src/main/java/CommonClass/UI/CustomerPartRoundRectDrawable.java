/*
 * Draws the rectangle from GetRect as a rounded rectangle, either stroked or filled, in mcolor.
 * The rectangle extends Rw beyond one edge: the right edge when isLeft is set, the left edge
 * otherwise. The corners on that side therefore fall outside the rect, leaving the other side's
 * corners visibly rounded.
 */
package CommonClass.UI;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class CustomerPartRoundRectDrawable extends CommonDrawable {
	public boolean isFill() {
		return isFill;
	}

	public void setFill(boolean isFill) {
		this.isFill = isFill;
	}

	private boolean isFill = false;

	private int Linesize = 1;

	public int getLinesize() {
		return Linesize;
	}

	public void setLinesize(int linesize) {
		Linesize = linesize;
	}

	public int getColor() {
		return mcolor;
	}

	public int getRw() {
		return Rw;
	}

	public void setRw(int rw) {
		Rw = rw;
	}

	public void setColor(int color) {
		mcolor = color;
	}

	private int mcolor = Color.BLACK;

	public boolean isLeft() {
		return isLeft;
	}

	public void setLeft(boolean isLeft) {
		this.isLeft = isLeft;
	}

	private boolean isLeft = true;

	private int Rw = 5;

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// A new Paint is built on every draw from the current fields, so the setters take effect
		// on the next draw.
		Paint p = new Paint();
		if (isFill) {
			p.setStyle(Paint.Style.FILL_AND_STROKE);
		} else {
			p.setStyle(Paint.Style.STROKE);
		}
		p.setColor(mcolor);
		p.setStrokeWidth(Linesize);
		p.setAntiAlias(true);
		Rect rc = GetRect();

		// 分段圆角线
		if (isLeft) {
			canvas.drawRoundRect(new RectF(
					rc.left + Linesize / 2,
					rc.top + Linesize / 2,
					rc.right - Linesize / 2
							+ Rw,
					rc.bottom - Linesize / 2),
					Rw,
					Rw, p);
		} else {
			canvas.drawRoundRect(new RectF(
					rc.left + Linesize / 2 - Rw,
					rc.top + Linesize / 2,
					rc.right - Linesize / 2,
					rc.bottom - Linesize / 2),
					Rw,
					Rw, p);
		}
	}
}
