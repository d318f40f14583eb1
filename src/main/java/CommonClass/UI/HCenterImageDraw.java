/*
 * Draws one bitmap centered horizontally in a rectangle set through SetRect, pushed down from the
 * rectangle's top by a fixed offset.
 */
package CommonClass.UI;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class HCenterImageDraw implements ICustomerDraw {
    private Rect mrc = new Rect();
    private Bitmap mbmp = null;
    private int mtop = 0;

    public HCenterImageDraw(int top, Bitmap Bmp) {
        mbmp = Bmp;
        mtop = top;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mbmp != null) {
            // With a rect whose left is 10 and width is 100, a 40px-wide bitmap is drawn at x = 10
            // + (100 - 40) / 2 = 40.
            canvas.drawBitmap(
                    mbmp,
                    mrc.left + (mrc.width() - mbmp.getWidth()) / 2,
                    mrc.top + mtop,
                    null);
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
