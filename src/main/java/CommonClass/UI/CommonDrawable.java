/*
 * Keeps its own copy of a rectangle and draws nothing.
 */
package CommonClass.UI;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 可视化元素机制 需要继承实现
 */
public class CommonDrawable implements ICustomerDraw {
	private Rect mrc = new Rect(0,0,0,0);

	@Override
	public void draw(Canvas canvas) {

	}

	@Override
	public void SetRect(Rect range)
	{
		this.mrc.left = range.left;
		this.mrc.right = range.right;
		this.mrc.top = range.top;
		this.mrc.bottom = range.bottom;
	}

	
	@Override
	public Rect GetRect() {
		// Returns the stored Rect itself, so a caller's edits change these bounds.
		return mrc;
	}
}
