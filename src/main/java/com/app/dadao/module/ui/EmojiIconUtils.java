/*
 * Lazily created singleton that holds the small-emoji table. It turns bracketed text tokens into
 * 16 dp image spans inside a Spannable, loads emoji and large-expression images from the app
 * assets, builds the fixed large-expression list, and splits either list into pages of adapters.
 * getSmiledText wraps the text and calls addSmiles, which calls getSmilyBitmapFromAsset for each
 * match. The emoji list is filled once in the private constructor and never changed afterwards, so
 * every method reads the same 35 entries in the same order.
 */
package com.app.dadao.module.ui;

import CommonClass.CommonUtils.CommonFuc;
import CommonClass.CommonUtils.NewCustomerItemAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiIconUtils {

	/**
	 * Monitor used for the second null check in getInstance.
	 */
	private static Object _lockIns = new Object();
	/**
	 * Shared instance; null until the first getInstance call.
	 */
	private static EmojiIconUtils _instance = null;

	/**
	 * Emoji asset path and token pairs in registration order. This order is also the order of the
	 * items across the pages built by getSmilyAdapters.
	 */
	private ArrayList<EmojiIconItem> _arr = new ArrayList<EmojiIconItem>();

	private EmojiIconUtils() {
		Init();
	}

	/**
	 * addSmiles matches each token literally, so brackets and symbols here need no escaping. The
	 * asset paths are relative to the assets folder.
	 */
	private void Init() {
		_arr.add(new EmojiIconItem("newemjoy/1.png", "[):]"));
		_arr.add(new EmojiIconItem("newemjoy/2.png", "[:-o]"));
		_arr.add(new EmojiIconItem("newemjoy/3.png", "[:@]"));
		_arr.add(new EmojiIconItem("newemjoy/4.png", "[:(]"));
		_arr.add(new EmojiIconItem("newemjoy/5.png", "[(a)]"));
		_arr.add(new EmojiIconItem("newemjoy/6.png", "[+o(]"));
		_arr.add(new EmojiIconItem("newemjoy/7.png", "[*-)]"));
		_arr.add(new EmojiIconItem("newemjoy/8.png", "[:D]"));
		_arr.add(new EmojiIconItem("newemjoy/9.png", "[:p]"));
		_arr.add(new EmojiIconItem("newemjoy/10.png", "[:s]"));
		_arr.add(new EmojiIconItem("newemjoy/11.png", "[:'(]"));
		_arr.add(new EmojiIconItem("newemjoy/12.png", "[8o|]"));
		_arr.add(new EmojiIconItem("newemjoy/13.png", "[<o)]"));
		_arr.add(new EmojiIconItem("newemjoy/14.png", "[:-#]"));
		_arr.add(new EmojiIconItem("newemjoy/15.png", "[;)]"));
		_arr.add(new EmojiIconItem("newemjoy/16.png", "[(H)]"));
		_arr.add(new EmojiIconItem("newemjoy/17.png", "[:$]"));
		_arr.add(new EmojiIconItem("newemjoy/18.png", "[:|]"));
		_arr.add(new EmojiIconItem("newemjoy/19.png", "[8-|]"));
		_arr.add(new EmojiIconItem("newemjoy/20.png", "[|-)]"));
		_arr.add(new EmojiIconItem("newemjoy/21.png", "[:-*]"));
		_arr.add(new EmojiIconItem("newemjoy/22.png", "[(|)]"));
		_arr.add(new EmojiIconItem("newemjoy/23.png", "[(*)]"));
		_arr.add(new EmojiIconItem("newemjoy/24.png", "[({)]"));
		_arr.add(new EmojiIconItem("newemjoy/25.png", "[(F)]"));
		_arr.add(new EmojiIconItem("newemjoy/26.png", "[^o)]"));
		_arr.add(new EmojiIconItem("newemjoy/27.png", "[(u)]"));
		_arr.add(new EmojiIconItem("newemjoy/28.png", "[(#)]"));
		_arr.add(new EmojiIconItem("newemjoy/29.png", "[(})]"));
		_arr.add(new EmojiIconItem("newemjoy/30.png", "[(W)]"));
		_arr.add(new EmojiIconItem("newemjoy/31.png", "[8-)]"));
		_arr.add(new EmojiIconItem("newemjoy/32.png", "[(S)]"));
		_arr.add(new EmojiIconItem("newemjoy/33.png", "[(R)]"));
		_arr.add(new EmojiIconItem("newemjoy/34.png", "[(k)]"));
		_arr.add(new EmojiIconItem("newemjoy/35.png", "[(D)]"));

	}

	/**
	 * Copies the text into a new Spannable and adds emoji spans to the copy, leaving the passed
	 * CharSequence unmodified.
	 */
	public Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
		addSmiles(context, spannable);
		return spannable;
	}

	/**
	 * Decodes one asset into a Bitmap. It returns null when the file cannot be opened or decoded,
	 * and it closes the stream if an exception is thrown.
	 */
	public Bitmap getSmilyBitmapFromAsset(Context context, String smilyFileName) {
		InputStream is = null;
		Bitmap bmp = null;
		try {
			is = context.getResources().getAssets().open(smilyFileName);
			bmp = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			try {
				if (is != null)
					is.close();
			} catch (IOException e1) {
			}
		}
		return bmp;
	}

	/**
	 * Reads a whole asset into a byte array in 8 KB chunks. If opening or reading throws, both
	 * streams are closed and null is returned.
	 */
	public byte[] getBigExpressFromAsset(Context context, String smilyFileName) {
		InputStream is = null;
		ByteArrayOutputStream BOS = null;
		byte[] R = null;
		try {
			BOS = new ByteArrayOutputStream();
			is = context.getResources().getAssets().open(smilyFileName);
			byte[] buff = new byte[8192];
			int rd;
			while (true) {
				rd = is.read(buff);
				// A read of 0 bytes loops again; only a negative count, meaning end of stream,
				// stops the loop.
				if (rd > 0)
					BOS.write(buff, 0, rd);
				else if (rd < 0)
					break;
			}
			R = BOS.toByteArray();
			BOS.close();
			is.close();
		} catch (Exception e) {
			try {
				if (is != null)
					is.close();
			} catch (IOException e1) {
			}
			try {
				if (BOS != null)
					BOS.close();
			} catch (IOException e1) {
			}
		}
		return R;
	}

	/**
	 * Scans the spannable once per emoji token, in list order, and puts an image span over each
	 * literal match. For example, in "hi [:D]" the token for 8.png matches offsets 3 to 7, and
	 * that range gets one 16 dp image. An empty emoji list leaves the text untouched.
	 */
	public void addSmiles(Context context, Spannable spannable) {
		if (_arr.size() > 0) {
			for (int i = 0; i < _arr.size(); i++) {
				EmojiIconItem curr = _arr.get(i);
				// Pattern.quote makes a token like "[:(]" match as plain text rather than as a
				// regex character class.
				final Matcher matcher = Pattern.compile(Pattern.quote(curr.getText())).matcher(spannable);
				while (matcher.find()) {
					// skip matches overlapping an existing span that extends beyond them
					boolean set = true;
					// Image spans lying wholly inside this match are removed and replaced by the
					// new one. A span that starts before the match or ends after it stays in
					// place, and this match gets no image.
					for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class)) {
						if (spannable.getSpanStart(span) >= matcher.start() && spannable.getSpanEnd(span) <= matcher.end()) {
							spannable.removeSpan(span);
						} else {
							set = false;
							break;
						}
					}
					if (set) {
						// The bitmap is decoded afresh for every match. If the asset is missing or
						// cannot be decoded, the token stays as plain text.
						Bitmap bmp = getSmilyBitmapFromAsset(context, curr.getIconUrl());
						if (bmp != null) {
							BitmapDrawable bmpdraw = new BitmapDrawable(context.getResources(), bmp);
							int w = CommonFuc.diptopx(context, 16.0F);
							bmpdraw.setBounds(0, 0, w, w);// 这里设置图片的大小
							ImageSpan span = new ImageSpan(bmpdraw);
							// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the match
							// out of the image span.
							spannable.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
			}
		}
	}

	/**
	 * 初始化大表情
	 */
	public ArrayList<BigExpressionIconItem> initBigExpression() {
		// Builds a fresh list of 16 large expressions on each call. Insertion order, not the id
		// number, sets their order on the pages built by getBigExpressionAdapters: em1001, em1003,
		// em1005, em1007, then em1002 and so on.
		ArrayList<BigExpressionIconItem> prss = new ArrayList<BigExpressionIconItem>();
		BigExpressionIconItem picItem = new BigExpressionIconItem("BigExpression/icon_002_cover.png", "[my1]",
				"em1001", "BigExpression/icon_002.gif");
		prss.add(picItem);
		BigExpressionIconItem picItem3 = new BigExpressionIconItem("BigExpression/icon_010_cover.png", "[my3]",
				"em1003", "BigExpression/icon_010.gif");
		prss.add(picItem3);
		BigExpressionIconItem picItem5 = new BigExpressionIconItem("BigExpression/icon_013_cover.png", "[my5]",
				"em1005", "BigExpression/icon_013.gif");
		prss.add(picItem5);
		BigExpressionIconItem picItem7 = new BigExpressionIconItem("BigExpression/icon_019_cover.png", "[my7]",
				"em1007", "BigExpression/icon_019.gif");
		prss.add(picItem7);
		BigExpressionIconItem picItem2 = new BigExpressionIconItem("BigExpression/icon_007_cover.png", "[my2]",
				"em1002", "BigExpression/icon_007.gif");
		prss.add(picItem2);
		BigExpressionIconItem picItem4 = new BigExpressionIconItem("BigExpression/icon_012_cover.png", "[my4]",
				"em1004", "BigExpression/icon_012.gif");
		prss.add(picItem4);
		BigExpressionIconItem picItem6 = new BigExpressionIconItem("BigExpression/icon_018_cover.png", "[my6]",
				"em1006", "BigExpression/icon_018.gif");
		prss.add(picItem6);
		BigExpressionIconItem picItem8 = new BigExpressionIconItem("BigExpression/icon_020_cover.png", "[my8]",
				"em1008", "BigExpression/icon_020.gif");
		prss.add(picItem8);
		BigExpressionIconItem picItem9 = new BigExpressionIconItem("BigExpression/icon_021_cover.png", "[my9]",
				"em1009", "BigExpression/icon_021.gif");
		prss.add(picItem9);
		BigExpressionIconItem picItem11 = new BigExpressionIconItem("BigExpression/icon_024_cover.png", "[my11]",
				"em1011", "BigExpression/icon_024.gif");
		prss.add(picItem11);
		BigExpressionIconItem picItem13 = new BigExpressionIconItem("BigExpression/icon_029_cover.png", "[my13]",
				"em1013", "BigExpression/icon_029.gif");
		prss.add(picItem13);
		BigExpressionIconItem picItem15 = new BigExpressionIconItem("BigExpression/icon_035_cover.png", "[my15]",
				"em1015", "BigExpression/icon_035.gif");
		prss.add(picItem15);
		BigExpressionIconItem picItem10 = new BigExpressionIconItem("BigExpression/icon_022_cover.png", "[my10]",
				"em1010", "BigExpression/icon_022.gif");
		prss.add(picItem10);
		BigExpressionIconItem picItem12 = new BigExpressionIconItem("BigExpression/icon_027_cover.png", "[my12]",
				"em1012", "BigExpression/icon_027.gif");
		prss.add(picItem12);
		BigExpressionIconItem picItem14 = new BigExpressionIconItem("BigExpression/icon_030_cover.png", "[my14]",
				"em1014", "BigExpression/icon_030.gif");
		prss.add(picItem14);
		BigExpressionIconItem picItem16 = new BigExpressionIconItem("BigExpression/icon_040_cover.png", "[my16]",
				"em1016", "BigExpression/icon_040.gif");
		prss.add(picItem16);

		return prss;
	}

	/**
	 * Splits prss into ceil(prss.size() / size) adapters of up to size items each, keeping list
	 * order. For example, 16 items with size 8 give two full pages, while with size 6 they give
	 * pages of 6, 6 and 4. A null or empty list yields an empty array. size must be above zero
	 * because it is used as a divisor.
	 */
	public NewCustomerItemAdapter[] getBigExpressionAdapters(Context con, ArrayList<BigExpressionIconItem> prss,
			int size) {
		NewCustomerItemAdapter[] adapters;
		if (prss != null && prss.size() > 0) {
			int step = 0;
			// Ceiling division: one extra page is added when the items do not fill the last one
			// exactly.
			if (prss.size() % size == 0) {
				step = prss.size() / size;
			} else {
				step = prss.size() / size + 1;
			}
			adapters = new NewCustomerItemAdapter[step];
			for (int i = 0; i < adapters.length; i++) {
				adapters[i] = new NewCustomerItemAdapter(con);
				for (int k = 0; k < size; k++) {
					int index = i * size + k;
					// Filling stops once the index runs past the list, which can only happen on
					// the last page.
					if (index < prss.size() && index > -1) {
						adapters[i].Add(prss.get(index));
					} else {
						break;
					}
				}
			}
		} else {
			adapters = new NewCustomerItemAdapter[0];
		}
		return adapters;
	}

	/**
	 * Same paging as getBigExpressionAdapters but over the 35 emoji, with a guard that returns no
	 * pages when size is 0. For size 20 the result is pages of 20 and 15.
	 */
	public NewCustomerItemAdapter[] getSmilyAdapters(Context con, int size) {
		NewCustomerItemAdapter[] adapters;
		if (size == 0) {
			adapters = new NewCustomerItemAdapter[0];
		} else if (_arr.size() > 0) {
			int step = 0;
			// For example, 35 % 20 is 15, not 0, so step becomes 35 / 20 + 1 = 2.
			if (_arr.size() % size == 0) {
				step = _arr.size() / size;
			} else {
				step = _arr.size() / size + 1;
			}

			adapters = new NewCustomerItemAdapter[step];
			for (int i = 0; i < adapters.length; i++) {
				adapters[i] = new NewCustomerItemAdapter(con);
				for (int k = 0; k < size; k++) {
					int index = i * size + k;
					if (index < _arr.size() && index > -1) {
						adapters[i].Add(_arr.get(index));
					} else {
						break;
					}
				}
			}
		} else {
			adapters = new NewCustomerItemAdapter[0];
		}
		return adapters;
	}

	/**
	 * Double-checked lazy creation. The unlocked null test skips the lock after the first call,
	 * and the locked test stops two threads that both saw null from building two instances.
	 */
	public static EmojiIconUtils getInstance() {
		if (_instance == null) {
			synchronized (_lockIns) {
				if (_instance == null) {
					_instance = new EmojiIconUtils();
				}
			}
		}
		return _instance;
	}

}
