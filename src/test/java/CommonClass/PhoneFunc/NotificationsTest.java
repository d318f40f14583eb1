/*
 * Drives NotificationUtils through a real NotificationManager shadow and records each item's
 * callbacks in calls. Notification id 0 shows the newest queued item, and a broadcast of ACTION
 * stands for a tap. A tap, a cancel-all send, or a removal by type or attached object each release
 * the affected items and either show the next one or clear the notification.
 */
package CommonClass.PhoneFunc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import com.app.dadao.R;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
	private static final String ACTION = "com.app.dadao.NOTIFY_TAP";
	private final Context con = RuntimeEnvironment.getApplication();
	private final List<String> calls = new ArrayList<String>();

	private NotifyItemInfo item(int type, final String title, Object attuch, boolean cancelAll) {
		return new NotifyItemInfo(type, title, title + " text", new INotifyIconCallback() {
			public void onCallBack(Context c) {
				calls.add("tap " + title);
			}

			public void Release() {
				calls.add("release " + title);
			}
		}, attuch, cancelAll);
	}

	private String shown() {
		Notification n = shadowOf((NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		// A null result means nothing is posted at id 0.
		return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
	}

	private void tap() {
		con.sendBroadcast(new Intent(ACTION));
		// The broadcast is delivered on the main looper, so it must be idled before the test
		// checks the result.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void newestIsShownAndTapRunsItThenShowsNext() {
		NotificationUtils nu = new NotificationUtils(con, ACTION, R.drawable.tab_bar_home_normal);
		nu.SendNotifyIcon(item(1, "a", null, false));
		nu.SendNotifyIcon(item(2, "b", null, false));
		assertEquals("b", shown());
		// The shown notification carries FLAG_ONGOING_EVENT.
		assertEquals((Notification.FLAG_ONGOING_EVENT), shadowOf((NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(0).flags & Notification.FLAG_ONGOING_EVENT);
		tap();
		// A tap runs the item's onCallBack first and then Release, and after that the next item,
		// a, is shown.
		assertEquals("[tap b, release b]", calls.toString());
		assertEquals("a", shown());
		tap();
		// Once the queue is empty, the notification is cancelled.
		assertNull(shown());
	}

	@Test
	public void sameTypeItemsAreDroppedWhenAsked() {
		NotificationUtils nu = new NotificationUtils(con, ACTION, R.drawable.tab_bar_home_normal);
		nu.SendNotifyIcon(item(1, "a", null, false));
		nu.SendNotifyIcon(item(2, "b", null, false));
		// A cancel-all item of type 1 releases only the queued type-1 items, so a goes and b
		// stays; c itself is then queued.
		nu.SendNotifyIcon(item(1, "c", null, true));
		assertEquals("[release a]", calls.toString());
		nu.SendNotifyIcon(item(1, "d", null, false));
		nu.SendNotifyIcon(item(1, "e", null, true));
		// e's cancel-all releases c and d, leaving b and e in the queue.
		assertEquals("[release a, release c, release d]", calls.toString());
		tap();
		// Tapping e leaves b as the only queued item.
		assertEquals("b", shown());
	}

	@Test
	public void removingByTypeOrObjectRepostsOrCancels() {
		NotificationUtils nu = new NotificationUtils(con, ACTION, R.drawable.tab_bar_home_normal);
		Object order = new Object();
		nu.SendNotifyIcon(item(1, "a", null, false));
		nu.SendNotifyIcon(item(2, "b", order, false));
		nu.SendNotifyIcon(item(3, "c", order, false));
		// Only b and c share the order object.
		assertEquals(2, nu.getSameAttuchObjectNotifyCount(order));
		nu.RemoveSameAttuchObject(order);
		// Removing by object releases b and c and reposts the remaining item, a.
		assertEquals("a", shown());
		nu.SendNotifyIcon(item(2, "d", null, false));
		nu.removeItemByType(2);
		// Removing type 2 drops d; a is still the newest item left.
		assertEquals("a", shown());
		nu.removeItemByType(1);
		assertNull(shown());
		// The releases appear in removal order.
		assertEquals("[release b, release c, release d, release a]", calls.toString());
	}
}
