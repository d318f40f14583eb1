package CommonClass.UI;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * Drawable that hosts ICustomerDraw pieces and paints them in the order they were added, each
 * inside the drawable's bounds.
 */
public class MoreDrawable extends Drawable {

	private ArrayList<ICustomerDraw> draws = new ArrayList<ICustomerDraw>();

	public void AddCustomerDraw(ICustomerDraw draw) {
		if (draw != null) {
			draws.add(draw);
			invalidateSelf();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		for (int i = 0; i < draws.size(); i++) {
			ICustomerDraw curr = draws.get(i);
			curr.SetRect(getBounds());
			curr.draw(canvas);
		}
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
