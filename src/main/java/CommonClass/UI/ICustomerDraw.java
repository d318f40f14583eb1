/*
 * Drawable piece that paints onto a canvas inside a settable, readable rectangle.
 */
package CommonClass.UI;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface ICustomerDraw {
 public void draw(Canvas canvas);
 public void SetRect(Rect range);
 public Rect GetRect();
}
