/*
 * Static helpers that other code calls directly. Files are stored as dir/name under the external
 * storage root: they can be read back as bitmaps, possibly downsampled, written from a stream or a
 * bitmap, and deleted. The bitmap helpers mask or centre-crop pictures to sizes given in dip, and
 * the display methods convert between dip and pixels. The stream helper turns a whole InputStream
 * into a UTF-8 string. The last three methods look up an IActivityBinder in the application's
 * binder collection. The storage helpers all resolve their path through getFile, and the three
 * mask methods all draw through makeMask.
 */
package CommonClass.CommonUtils;

import CommonClass.CommonModules.MyCommonApp;
import CommonClass.TaskerWorkerUtils.ActivityBinderColl;
import CommonClass.TaskerWorkerUtils.IActivityBinder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Static helpers: files under the external storage root (a folder per dir name), bitmap masks,
 * dip/px conversion, stream reading and binder lookups.
 */
public class CommonFuc {

	public static boolean hasSdCard() {
		// Callers can check this before the storage methods, which do not test the state
		// themselves.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	private static File getFile(String dir, String name) {
		// The path is root/dir/name, so a dir of "a/b" nests two folders.
		return new File(new File(Environment.getExternalStorageDirectory(), dir), name);
	}

	/**
	 * Null when the file is missing or can't be decoded.
	 */
	public static Bitmap GetPicFromStorege(String dir, String name) {
		File f = getFile(dir, name);
		// The exists check avoids a decode attempt on a missing path; decodeFile still returns
		// null for a file that is present but unreadable.
		return f.exists() ? BitmapFactory.decodeFile(f.getPath()) : null;
	}

	public static void SaveFile(InputStream in, String dir, String name) throws Exception {
		File f = getFile(dir, name);
		// The folder must exist before FileOutputStream opens the file, or the open throws; mkdirs
		// does nothing when it is already there.
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		try {
			byte[] buff = new byte[8192];
			int rd = 0;
			// Copies 8 KB at a time until read reports end of stream; the caller keeps ownership
			// of in, which is not closed here.
			while ((rd = in.read(buff)) != -1) {
				out.write(buff, 0, rd);
			}
		} finally {
			// The output is closed even when a read or write throws, and that exception still
			// reaches the caller.
			out.close();
		}
	}

	/**
	 * Decodes with the largest power-of-two sample size that keeps the picture at least maxW x
	 * maxH, then scales it down, keeping its shape, until it fits inside them.
	 */
	public static Bitmap getSmallBmpFromStorege(String dir, String name, int maxW, int maxH) {
		File f = getFile(dir, name);
		if (!f.exists()) {
			return null;
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// In bounds-only mode, decodeFile fills outWidth and outHeight without allocating pixels,
		// so this first pass is cheap.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), opt);
		// A size of zero means the bounds pass could not read the file. A max of zero or less is
		// rejected before the loop, where the test would otherwise keep holding.
		if (opt.outWidth <= 0 || opt.outHeight <= 0 || maxW <= 0 || maxH <= 0) {
			return null;
		}
		int sample = 1;
		// Example: 4000x3000 into 800x600. Sample 2 gives 2000x1500, and 4 gives 1000x750, both
		// still at least the target. 8 would give 500, which is below 800, so sample stays 4.
		while (opt.outWidth / (sample * 2) >= maxW && opt.outHeight / (sample * 2) >= maxH) {
			sample *= 2;
		}
		// New options clear inJustDecodeBounds, so this pass really decodes the pixels.
		opt = new BitmapFactory.Options();
		opt.inSampleSize = sample;
		Bitmap bmp = BitmapFactory.decodeFile(f.getPath(), opt);
		if (bmp != null && (bmp.getWidth() > maxW || bmp.getHeight() > maxH)) {
			// Continuing the example, 1000x750 gives min(0.8, 0.8) = 0.8, so the result is
			// 800x600.
			float scale = Math.min((float) maxW / bmp.getWidth(), (float) maxH / bmp.getHeight());
			// Math.max keeps each side at least one pixel, so a very thin picture never asks for a
			// zero width or height.
			bmp = Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * scale)),
					Math.max(1, Math.round(bmp.getHeight() * scale)), true);
		}
		return bmp;
	}

	public static void deleteBitmapFile(String dir, String name) {
		File f = getFile(dir, name);
		if (f.exists()) {
			// The delete result is ignored, so a failed delete goes unnoticed.
			f.delete();
		}
	}

	public static void SaveBitmap(String dir, String name, Bitmap bmp) throws Exception {
		if (bmp == null) {
			// A null bitmap writes nothing and leaves any existing file in place.
			return;
		}
		File f = getFile(dir, name);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		try {
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	public static int diptopx(Context con, float dip) {
		// The + 0.5 rounds to the nearest pixel rather than down. At density 1.5, 11 dip gives
		// 16.5 + 0.5 = 17.
		return (int) (dip * con.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int pxtodip(Context con, int px) {
		// The inverse conversion, with the same rounding: 17 px at density 1.5 gives 11.33 + 0.5,
		// which truncates to 11.
		return (int) (px / con.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getDisplayWidth(Context con) {
		return con.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayHeight(Context con) {
		return con.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Draws bmp scaled into a w x h bitmap through a round rect or circle mask.
	 */
	private static Bitmap makeMask(int w, int h, Bitmap bmp, Rect src, float radius, boolean circle) {
		// ARGB_8888 gives the output an alpha channel, so everything outside the drawn shape stays
		// transparent.
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint p = new Paint();
		p.setAntiAlias(true);
		RectF rc = new RectF(0, 0, w, h);
		if (circle) {
			canvas.drawOval(rc, p);
		} else {
			canvas.drawRoundRect(rc, radius, radius, p);
		}
		// The shape is drawn first. SRC_IN then keeps the bitmap's pixels only where that shape
		// has alpha, which gives the rounded or circular cut.
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// A null src draws the whole source bitmap stretched into rc, so a non-square picture is
		// distorted in the square helpers.
		canvas.drawBitmap(bmp, src, rc, p);
		return out;
	}

	/**
	 * A sizeDip square with corners rounded by radius dip.
	 */
	public static Bitmap makeMaskRoundRectBmp(Context con, int sizeDip, int radius, Bitmap bmp) {
		int size = diptopx(con, sizeDip);
		return makeMask(size, size, bmp, null, diptopx(con, radius), false);
	}

	/**
	 * A circle of sizeDip across.
	 */
	public static Bitmap makeMaskCircleBmp(Context con, int sizeDip, Bitmap bmp) {
		int size = diptopx(con, sizeDip);
		return makeMask(size, size, bmp, null, 0, true);
	}

	/**
	 * The same size as bmp, with corners rounded by radius dip.
	 */
	public static Bitmap makeMaskRoundRectBmp2(Context con, int radius, Bitmap bmp) {
		return makeMask(bmp.getWidth(), bmp.getHeight(), bmp, null, diptopx(con, radius), false);
	}

	/**
	 * The centre square of sizeDip, at most the bitmap's shorter side.
	 */
	public static Bitmap ClipBmp(Context con, Bitmap bmp, int sizeDip) {
		// Example: 200 dip at density 2 is 400 px, capped by a 300x500 bitmap's shorter side to
		// 300. The crop offsets are then (0, 100).
		int size = Math.min(diptopx(con, sizeDip), Math.min(bmp.getWidth(), bmp.getHeight()));
		return Bitmap.createBitmap(bmp, (bmp.getWidth() - size) / 2, (bmp.getHeight() - size) / 2, size, size);
	}

	public static String GetStringFromStream(InputStream input) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buff = new byte[8192];
		int rd = 0;
		while ((rd = input.read(buff)) != -1) {
			bos.write(buff, 0, rd);
		}
		// All bytes are gathered before decoding, so a multi-byte character split across two reads
		// still comes out whole.
		return bos.toString("utf-8");
	}

	public static boolean IsExitsActivityByKey(ActivityBinderColl coll, String key) {
		return coll.GetIActivityBinder(key) != null;
	}

	public static void CloseProgressByKey(Context con, String binderKey, String progid) {
		// The application context must be a MyCommonApp, or the cast throws ClassCastException.
		IActivityBinder ui = ((MyCommonApp) con.getApplicationContext()).getActivityBinderColl().GetIActivityBinder(binderKey);
		if (ui != null) {
			// An unknown key skips the call silently; the progress dialog stays open.
			ui.CloseProgressByUUID(progid);
		}
	}

	public static void CloseProgressByUUID(Context con, String bindId, String progid) {
		// The same as CloseProgressByKey, but the binder is found by its id instead of its key.
		IActivityBinder ui = ((MyCommonApp) con.getApplicationContext()).getActivityBinderColl().GetIActivityBinderbyID(bindId);
		if (ui != null) {
			ui.CloseProgressByUUID(progid);
		}
	}
}
