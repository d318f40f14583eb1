/*
 * Native-graphics tests for NetImageView, which downloads a picture, scales it to the set range,
 * applies a mask and caches it. Views are placed in a started activity with a wait image. Each
 * test waits until the shown bitmap changes, then checks its size and corner alpha, the cache
 * directory, and how many requests the test rule's backend received.
 */
package CommonClass.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import com.app.dadao.App;
import com.app.dadao.Host;
import com.app.dadao.module.ui.CustomerNetImageView;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetImageTest {
	private static final String URL = "http://img.example/pic/b.png?w=200&h=100";
	@Rule
	public final Host.StandIn standIn = new Host.StandIn();
	private LinearLayout screen;
	private final Bitmap wait = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

	@Before
	public void setUp() throws Exception {
		// External storage must read as mounted, since the image cache is a directory under it,
		// checked below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		screen = new LinearLayout(act);
		act.setContentView(screen);
	}

	/**
	 * Sets the wait image, scale range, mask and URL in that order, then waits up to five seconds
	 * until the shown bitmap is neither null nor the wait image.
	 */
	private NetImageView show(NetImageView v, int mask, String url) throws Exception {
		screen.addView(v);
		v.set_netWaitImage(wait);
		v.setScaleRange(40);
		v.setMastType(mask);
		v.setHttpUrl(url);
		Host.until(() -> v.getImageBitmap() != null && v.getImageBitmap() != wait, 5000);
		return v;
	}

	@Test
	public void downloadsScalesMasksCachesAndShows() throws Exception {
		NetImageView first = show(new CustomerNetImageView(screen.getContext()), NetImageView.MASK_TYPE_CIRCLE, URL);
		Bitmap bmp = first.getImageBitmap();
		// The circle mask yields a 40 x 40 square with a transparent corner and an opaque centre.
		assertEquals(40, bmp.getWidth());
		assertEquals(40, bmp.getHeight());
		assertEquals(0, Color.alpha(bmp.getPixel(1, 1)));
		assertEquals(255, Color.alpha(bmp.getPixel(20, 20)));
		File dir = new File(Environment.getExternalStorageDirectory(), App.getApp().getResDir());
		// One file was written to the resource directory, and the backend saw one request.
		assertEquals(1, dir.list().length);
		assertEquals(1, standIn.backend.requests.size());

		NetImageView second = show(new NetImageView(screen.getContext()), NetImageView.MASK_TYPE_CIRCLE, URL);
		assertEquals(40, second.getImageBitmap().getWidth());
		// A second view with the same URL is served from the cache, so the request count stays at
		// 1.
		assertEquals(1, standIn.backend.requests.size());

		NetImageView empty = new NetImageView(screen.getContext());
		empty.set_netWaitImage(wait);
		empty.setHttpUrl("");
		// An empty URL leaves the wait image shown, checked at once without waiting.
		assertSame(wait, empty.getImageBitmap());
	}

	@Test
	public void eachMaskTypeShapesThePicture() throws Exception {
		// Each row holds width, height and corner alpha. No mask keeps 40 x 20 and an opaque
		// corner, while the round-rect masks leave the corner transparent, ROUNDRECT making a 40 x
		// 40 square and SquareROUNDRECT2 a 20 x 20 one.
		int[][] expected = { { 40, 20, 255 }, { 40, 40, 0 }, { 40, 20, 0 }, { 20, 20, 0 } };
		int[] masks = { NetImageView.MASK_TYPE_NONE, NetImageView.MASK_TYPE_ROUNDRECT, NetImageView.MASK_TYPE_ROUNDRECT2,
				NetImageView.MASK_TYPE_SquareROUNDRECT2 };
		for (int i = 0; i < masks.length; i++) {
			// The added m parameter gives each mask a URL of its own.
			Bitmap bmp = show(new NetImageView(screen.getContext()), masks[i], URL + "&m=" + i).getImageBitmap();
			assertEquals("mask " + masks[i], expected[i][0], bmp.getWidth());
			assertEquals("mask " + masks[i], expected[i][1], bmp.getHeight());
			assertEquals("mask " + masks[i], expected[i][2], Color.alpha(bmp.getPixel(0, 0)));
		}
	}
}
