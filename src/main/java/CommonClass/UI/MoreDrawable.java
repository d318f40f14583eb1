package CommonClass.UI;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * Drawable that hosts ICustomerDraw pieces and paints them in the order they were added, each
 * given the drawable's bounds.
 */
public class MoreDrawable extends Drawable {

	private ArrayList<ICustomerDraw> draws = new ArrayList<ICustomerDraw>();

	public void AddCustomerDraw(ICustomerDraw draw) {
		if (draw != null) {
			draws.add(draw);
			invalidateSelf();
		}
	}

	/**
	 * The canvas is clipped to the bounds, so a piece that reaches past them (a part round rect's
	 * square side) is cut there.
	 */
	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.clipRect(getBounds());
		for (int i = 0; i < draws.size(); i++) {
			ICustomerDraw curr = draws.get(i);
			curr.SetRect(getBounds());
			curr.draw(canvas);
		}
		canvas.restore();
	}

	@Override
	public int getOpacity() {
		return 0;
	}

	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void setColorFilter(ColorFilter cf) {

	}
}
