/*
 * Tests App's background services against the backend started by the rule: HTTP calls whose
 * answers reach a registered screen, a repeated queued ID, error reports, image download with
 * scaling and saving, image upload, a plain worker thread, and opening a link. setUp adds Screen
 * to the app's binder collection so notifications addressed by its key or bind ID reach it. Each
 * test polls with Host.until while the main looper runs.
 */
package com.app.dadao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Message;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import CommonClass.CommonUtils.ByteEncode;
import CommonClass.TaskerWorkerUtils.IActivityBinder;

@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {
	@Rule
	public final Host.StandIn standIn = new Host.StandIn();
	private App app;
	private final Screen screen = new Screen();

	/** A screen as the app's binder collection sees it: it records what reaches it. */
	static class Screen implements IActivityBinder {
		final List<String> notified = new ArrayList<String>();
		final List<Object> objects = new ArrayList<Object>();
		final List<String> closed = new ArrayList<String>();
		public void SetActivityKey(String key) {}
		public String GetActivityKey() { return "screen"; }
		public void NotifyUI(String taskKey, String notifyKey, Message msg) {
			notified.add(taskKey + "/" + notifyKey);
			objects.add(msg.obj);
		}
		public void onGlobleMessage(Message msg) {}
		public void Close() {}
		public void Release() {}
		public String GetBindID() { return "screen-id"; }
		public void refresh() {}
		/**
		 * Records the IDs of progress indicators the app closes.
		 */
		public void CloseProgressByUUID(String uuid) { closed.add(uuid); }
	}

	@Before
	public void setUp() throws Exception {
		app = App.getApp();
		app.getActivityBinderColl().Add(screen);
	}

	@Test
	public void httpAccessSkipsQueuedIdAndReportsErrors() throws Exception {
		// Both calls share the queue ID "same": p2 is skipped and its progress closed at once,
		// only p1 reaches the backend, giving one request, and its answer carries the patient's
		// name.
		app.HttpAccess("p1", "same", false, "http://api.example/api/His/GetZYInfo?zyhm=W0001&type=3", "", "", "screen", true,
				"Task", "Notify", null, null, null);
		app.HttpAccess("p2", "same", false, "http://api.example/api/His/GetZYInfo?zyhm=W0002&type=3", "", "", "screen", true,
				"Task", "Notify", null, null, null);
		assertEquals("[p2]", screen.closed.toString());
		assertTrue(Host.until(() -> screen.notified.contains("Task/Notify"), 5000));
		assertTrue(String.valueOf(screen.objects.get(screen.notified.indexOf("Task/Notify"))).contains("张三"));
		assertEquals(1, standIn.backend.requests.size());

		// Addressed by bind ID instead of key; a failed request is reported under the notify key
		// with "error" appended, and the 404 status shows in the object.
		app.HttpAccess("p3", "other", false, "http://api.example/no/such/path", "", "screen-id", "", false,
				"Task", "Missing", null, null, null);
		assertTrue(Host.until(() -> screen.notified.contains("Task/Missingerror"), 5000));
		assertTrue(String.valueOf(screen.objects.get(screen.notified.indexOf("Task/Missingerror"))).contains("404"));

		// Nothing listens on port 1 of this machine: the refused connection is reported too.
		app.HttpAccess("p4", "refused", false, "http://127.0.0.1:1/api", "", "screen-id", "", false,
				"Task", "Refused", null, null, null);
		assertTrue(Host.until(() -> screen.notified.contains("Task/Refusederror"), 5000));
	}

	@Test
	public void downloadedImageIsSavedScaledAndNotified() throws Exception {
		String url = "http://img.example/pic/a.png";
		// Asks for width 40; the saved file lives under the app's resource directory in external
		// storage, named by ByteEncode.EncoderString of the URL, and the notification object is
		// the URL itself.
		app.DownLoaderImage("d1", url, "", "screen", true, "Got", 40);
		assertTrue(Host.until(() -> screen.notified.contains("ImagedownLoad/Got"), 5000));
		assertEquals(url, screen.objects.get(screen.notified.indexOf("ImagedownLoad/Got")));
		File f = new File(new File(Environment.getExternalStorageDirectory(), app.getResDir()), ByteEncode.EncoderString(url));
		Bitmap saved = BitmapFactory.decodeFile(f.getPath());
		// The height of 27 is what the source's proportions give at width 40.
		assertEquals(40, saved.getWidth());
		assertEquals(27, saved.getHeight());
	}

	@Test
	public void uploadPostsPngAndLinkOpensBrowser() throws Exception {
		// Uploads a 30 by 20 bitmap; the answer's resultData reports the size the backend read, so
		// both dimensions must survive encoding.
		app.UploadImage("u1", "http://img.example/upload", "screen-id", "", false, "Sent",
				Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
		assertTrue(Host.until(() -> screen.notified.contains("Imageupload/Sent"), 5000));
		JSONObject answer = new JSONObject(String.valueOf(screen.objects.get(screen.notified.indexOf("Imageupload/Sent"))));
		assertEquals(30, answer.getJSONObject("resultData").getInt("width"));
		assertEquals(20, answer.getJSONObject("resultData").getInt("height"));

		final List<String> done = new ArrayList<String>();
		// A worker started with only a URL, a key and a callback still runs the callback when it
		// ends.
		new MyThread(null, "http://img.example/upload", "k", null, () -> done.add("k")).start();
		assertTrue(Host.until(() -> done.contains("k"), 5000));

		// link hands the URL to an ACTION_VIEW intent and does not fetch the page itself, so the
		// backend never sees that path.
		app.link("http://www.shop.example/wap/member/index");
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.shop.example/wap/member/index", view.getDataString());
		assertFalse(standIn.backend.requests.contains("/wap/member/index"));
	}
}
