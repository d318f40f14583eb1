/*
 * Checks EmojiIconUtils: getSmiledText and addSmiles turn known bracketed tokens into ImageSpans,
 * the asset loaders give a bitmap or the raw bytes (or null for a missing file), and the list
 * helpers split items into pages of adapters. One test traces span positions, sizes and asset
 * results, one checks how existing spans are kept or replaced, and one checks page counts and
 * sizes.
 */
package com.app.dadao.module.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import CommonClass.CommonUtils.NewCustomerItemAdapter;

@RunWith(RobolectricTestRunner.class)
public class EmojiIconUtilsTest {
	private final Context con = RuntimeEnvironment.getApplication();
	private final EmojiIconUtils emoji = EmojiIconUtils.getInstance();

	@Test
	public void tokensBecomeImageSpans() {
		Spannable text = emoji.getSmiledText(con, "hi [):] and [:D] [nope]");
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		assertEquals(2, spans.length);
		// "hi " is three characters, so "[):]" covers 3 to 7; "hi [):] and " is twelve characters,
		// so "[:D]" starts at 12, and "[nope]" is no known token and gets no span.
		assertEquals(3, text.getSpanStart(spans[0]));
		assertEquals(7, text.getSpanEnd(spans[0]));
		assertEquals(12, text.getSpanStart(spans[1]));
		// The span drawable is 16 dp wide, rounded to pixels, while the asset bitmap itself is 32
		// px wide, so the image is scaled down.
		int w = Math.round(16 * con.getResources().getDisplayMetrics().density);
		assertEquals(w, spans[0].getDrawable().getBounds().width());
		Bitmap bmp = emoji.getSmilyBitmapFromAsset(con, "newemjoy/8.png");
		assertEquals(32, bmp.getWidth());
		assertNull(emoji.getSmilyBitmapFromAsset(con, "newemjoy/99.png"));
		// The first six bytes are the GIF header, so the gif asset is returned as raw bytes, not
		// decoded.
		assertEquals("GIF89a", new String(emoji.getBigExpressFromAsset(con, "BigExpression/icon_002.gif"), 0, 6));
		assertNull(emoji.getBigExpressFromAsset(con, "BigExpression/none.gif"));
	}

	@Test
	public void spanReachingOutsideMatchIsKept() {
		SpannableString text = new SpannableString("x[:D]y [:p]");
		ImageSpan wide = new ImageSpan(con, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		ImageSpan inner = new ImageSpan(con, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		// The wide span covers 0 to 6, reaching past "[:D]" at 1 to 5, so it is kept and no new
		// span is added there.
		text.setSpan(wide, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The inner span covers exactly "[:p]" at 7 to 11, so it is replaced by a new span at the
		// same place, leaving two spans in all.
		text.setSpan(inner, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		emoji.addSmiles(con, text);
		ImageSpan[] first = text.getSpans(1, 5, ImageSpan.class);
		assertEquals(1, first.length);
		assertSame(wide, first[0]);
		ImageSpan[] second = text.getSpans(7, 11, ImageSpan.class);
		assertEquals(1, second.length);
		assertEquals(7, text.getSpanStart(second[0]));
		assertEquals(false, second[0] == inner);
		assertEquals(2, text.getSpans(0, text.length(), ImageSpan.class).length);
	}

	@Test
	public void listsArePagedIntoAdapters() {
		NewCustomerItemAdapter[] pages = emoji.getSmilyAdapters(con, 20);
		// 35 smileys in pages of 20 give pages of 20 and 15.
		assertEquals(2, pages.length);
		assertEquals(20, pages[0].getCount());
		assertEquals(15, pages[1].getCount());
		assertEquals("[:D]", ((EmojiIconItem) pages[0].getItem(7)).getText());
		// A page size of 0 gives no pages rather than failing.
		assertEquals(0, emoji.getSmilyAdapters(con, 0).length);

		ArrayList<BigExpressionIconItem> big = emoji.initBigExpression();
		assertEquals(16, big.size());
		pages = emoji.getBigExpressionAdapters(con, big, 6);
		// 16 items in pages of 6 give 6, 6 and 4; in pages of 8 they give two pages, and a null
		// list gives none.
		assertEquals(3, pages.length);
		assertEquals(4, pages[2].getCount());
		assertEquals(2, emoji.getBigExpressionAdapters(con, big, 8).length);
		assertEquals(0, emoji.getBigExpressionAdapters(con, null, 6).length);
		for (BigExpressionIconItem item : big) {
			assertEquals(false, emoji.getBigExpressFromAsset(con, item.getBigExpressionUrl()) == null);
			assertEquals(false, emoji.getSmilyBitmapFromAsset(con, item.getIconUrl()) == null);
		}
	}
}
