/*
 * Native-graphics Robolectric tests for the custom drawables. Each drawable is painted through a
 * MoreDrawable onto a 100 x 100 bitmap, and single pixels are read back to check colour, shape and
 * scaling. A scan of the whole bitmap confirms that nothing was drawn outside the given bounds. A
 * last test feeds touch events to a host view and checks that the button background switches
 * bitmaps.
 */
package CommonClass.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawablesTest {

	/**
	 * A bitmap of the given size filled with one colour.
	 */
	private static Bitmap solid(int w, int h, int color) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	/** A 9 x 9 bitmap with a nine-patch chunk that stretches its middle. */
	static Bitmap ninePatch(int color) {
		// The chunk is written in native byte order and attached through Robolectric's reflection
		// helper, giving a bitmap that BackgroundScaleDrawable treats as a nine-patch.
		ByteBuffer chunk = ByteBuffer.allocate(32 + 4 * 13).order(ByteOrder.nativeOrder());
		chunk.put((byte) 0).put((byte) 2).put((byte) 2).put((byte) 9);
		chunk.putInt(32).putInt(40).putInt(0).putInt(0).putInt(0).putInt(0).putInt(48);
		chunk.putInt(3).putInt(6).putInt(3).putInt(6);
		for (int i = 0; i < 9; i++) {
			chunk.putInt(1);
		}
		Bitmap b = solid(9, 9, color);
		ReflectionHelpers.callInstanceMethod(b, "setNinePatchChunk", ClassParameter.from(byte[].class, chunk.array()));
		return b;
	}

	/** Paints the pieces through a MoreDrawable with the given bounds on a 100 x 100 canvas. */
	private static Bitmap paint(Rect bounds, ICustomerDraw... pieces) {
		MoreDrawable md = new MoreDrawable();
		for (ICustomerDraw d : pieces) {
			md.AddCustomerDraw(d);
		}
		md.setBounds(bounds);
		Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		md.draw(new Canvas(out));
		return out;
	}

	/**
	 * True when every pixel outside r is still zero, meaning nothing was painted there.
	 */
	private static boolean cleanOutside(Bitmap b, Rect r) {
		for (int y = 0; y < b.getHeight(); y++) {
			for (int x = 0; x < b.getWidth(); x++) {
				if (!r.contains(x, y) && b.getPixel(x, y) != 0) {
					return false;
				}
			}
		}
		return true;
	}

	@Test
	public void moreDrawablePaintsEachPieceInsideItsBounds() {
		Rect r = new Rect(20, 30, 80, 70);
		CustomerRoundRectDrawable round = new CustomerRoundRectDrawable();
		round.setFill(true);
		round.setMcolor(Color.RED);
		Bitmap b = paint(r, new CustomerColorDrawable(Color.BLUE), round, new CenterImageDraw(solid(10, 10, Color.GREEN)));
		// The corner point shows the blue background, so the filled round rect leaves its corner
		// uncovered. The point (40,50) lies outside the 10 x 10 image centred at (50,50), which
		// spans 45 to 55.
		assertEquals(Color.BLUE, b.getPixel(21, 31));
		assertEquals(Color.RED, b.getPixel(40, 50));
		assertEquals(Color.GREEN, b.getPixel(50, 50));
		assertTrue(cleanOutside(b, r));

		CustomerPartRoundRectDrawable part = new CustomerPartRoundRectDrawable();
		part.setFill(true);
		part.setRw(10);
		StringBackGroundDraw text = new StringBackGroundDraw();
		text.SetText("ab");
		text.SetTextTop(30);
		// Every other kind of piece, stacked together, must also stay within the bounds.
		assertTrue(cleanOutside(paint(r, new CustomerCircleDrawable(Color.RED), part,
				new CustmorSimpleImageDrawable(solid(5, 5, Color.GREEN)), new HCenterImageDraw(5, solid(10, 10, Color.GREEN)),
				new BackgroundScaleDrawable(ninePatch(Color.GRAY)), text), r));
		// A plain bitmap as a nine-patch and a missing image paint nothing.
		Bitmap none = paint(r, new BackgroundScaleDrawable(solid(5, 5, Color.GREEN)), new ScaleImageCustomerDrawable(10, null));
		assertEquals(0, none.getPixel(50, 50));
	}

	@Test
	public void shapesFollowTheirRules() {
		Rect r = new Rect(0, 0, 60, 40);
		CustomerRoundRectDrawable pill = new CustomerRoundRectDrawable();
		pill.setFill(true);
		Bitmap b = paint(r, pill);
		// The default colour is black, and the pill leaves its corner at (2,2) empty.
		assertEquals(0, b.getPixel(2, 2));
		assertEquals(Color.BLACK, b.getPixel(30, 20));

		b = paint(r, new CustomerCircleDrawable(Color.RED));
		assertEquals(Color.RED, b.getPixel(30, 20));
		// In a 60 x 40 area the circle takes the shorter side: centred at (30,20) with radius 20.
		// The point (5,20) is 25 away and (12,3) about 24.8, so both are empty.
		assertEquals(0, b.getPixel(12, 3));
		assertEquals(0, b.getPixel(5, 20));

		CustomerPartRoundRectDrawable left = new CustomerPartRoundRectDrawable();
		left.setFill(true);
		left.setRw(10);
		b = paint(r, left);
		// With setRw(10) the left corners are rounded, while the top right corner at (58,1) is
		// painted.
		assertEquals(0, b.getPixel(1, 1));
		assertEquals(Color.BLACK, b.getPixel(58, 1));

		CustomerBorderDrawable border = new CustomerBorderDrawable();
		border.setLineSize(2);
		border.setHasBottomBorder(true);
		b = paint(r, border);
		// Only the bottom border is on: the 2-pixel line covers row 38, and the top row stays
		// empty.
		assertEquals(Color.BLACK, b.getPixel(30, 38));
		assertEquals(0, b.getPixel(30, 2));

		PercentArcAndCircleDrawable arc = new PercentArcAndCircleDrawable();
		arc.setCircleColor(Color.BLUE);
		arc.setArcColor(Color.RED);
		arc.setPercent(50);
		arc.setLinewidth(3);
		b = paint(new Rect(0, 0, 42, 42), arc);
		// At 50 percent the arc covers the top point of the ring, while the bottom still shows the
		// circle colour.
		assertEquals(Color.RED, b.getPixel(21, 3));
		assertEquals(Color.BLUE, b.getPixel(21, 38));

		ScaleImageCustomerDrawable scale = new ScaleImageCustomerDrawable(50, solid(200, 100, Color.GREEN));
		b = paint(new Rect(0, 0, 90, 90), scale);
		// The 200 x 100 image is scaled to width 50 keeping its ratio, giving 50 x 25 at the top
		// left. Row 26 is below it.
		assertEquals(new Rect(0, 0, 50, 25), scale.GetRect());
		assertEquals(Color.GREEN, b.getPixel(49, 24));
		assertEquals(0, b.getPixel(49, 26));
	}

	@Test
	public void buttonBackgroundSwitchesOnTouches() {
		View host = new View(RuntimeEnvironment.getApplication());
		ButtonImageBackgroudNoScaleDrawable bg = new ButtonImageBackgroudNoScaleDrawable(host, solid(4, 4, Color.GRAY),
				solid(4, 4, Color.BLUE));
		bg.setBounds(0, 0, 10, 10);
		Bitmap out = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		long t = SystemClock.uptimeMillis();
		// A down event on the host switches to the second bitmap, and cancel switches back to the
		// first.
		host.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		bg.draw(new Canvas(out));
		assertEquals(Color.BLUE, out.getPixel(9, 9));
		host.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 1, 1, 0));
		bg.draw(new Canvas(out));
		assertEquals(Color.GRAY, out.getPixel(9, 9));
	}
}
