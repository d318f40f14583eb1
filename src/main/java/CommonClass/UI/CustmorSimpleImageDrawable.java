/*
 * Stretches its bitmap over the rectangle copied in by SetRect.
 */
package CommonClass.UI;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 得到 bitmap 画框 在区域内放大缩小来填充~ 如果长宽比不一致 可能会造成变形
 */
public class CustmorSimpleImageDrawable implements ICustomerDraw{
	private Rect mrc = new Rect();
	private Bitmap mbmp = null;
	public CustmorSimpleImageDrawable(Bitmap bmp) 
	{
		mbmp = bmp;
	}
	@Override
	public void draw(Canvas canvas) {
		if(mbmp!=null)
		{
			// A null source rect means the whole bitmap is scaled to mrc.
			canvas.drawBitmap(mbmp, null,mrc, null);
		}
		
	}

	@Override
	public void SetRect(Rect range) {
		mrc.set(range);
	}

	@Override
	public Rect GetRect() {
		// Returns the live Rect, not a copy.
		return mrc;
	}
	
}
