/*
 * Draws its bitmap at natural size, centred in the rectangle set by SetRect.
 */
package CommonClass.UI;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class CenterImageDraw implements ICustomerDraw {

	private Rect mrc = new Rect();
	private Bitmap mbmp = null;
	public CenterImageDraw(Bitmap bmp)
	{
		mbmp = bmp;
	}
	@Override
	public void draw(Canvas canvas) {
		if(mbmp!=null)
		{
			// Integer division: a 60-pixel bitmap in a rect from 0 to 100 starts at 20; a larger
			// bitmap gets a negative offset.
			canvas.drawBitmap(mbmp, mrc.left+(mrc.width()-mbmp.getWidth())/2,
						mrc.top+(mrc.height()-mbmp.getHeight())/2, null);
		}
	}

	@Override
	public void SetRect(Rect range) {
		mrc.set(range);
	}

	@Override
	public Rect GetRect() {
		return mrc;
	}

}
