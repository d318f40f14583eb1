/*
 * Keeps a queue of notification items and shows only the most recently added one, as a single
 * ongoing system notification with id 0. Tapping it fires a broadcast carrying the configured
 * action. The receiver registered in the constructor then takes the shown item off, runs and
 * releases its callback, and either shows the next newest item or cancels everything. Items
 * dropped any other way have their callback released but never run. Release must be called to
 * unregister the receiver; after it the context is null, so later sends and cancels post or cancel
 * nothing.
 */
package CommonClass.PhoneFunc;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.NotificationCompat;

import java.util.LinkedList;

public class NotificationUtils {
	private Context mcon = null;
	private PendingIntent PInt = null;
	private String maction = "";
	/**
	 * Items in arrival order; the last element is the one on screen.
	 */
	private LinkedList<NotifyItemInfo> coll = new LinkedList<NotifyItemInfo>();
	private int icon = 0;

	private BroadcastReceiver notifybd = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (maction.equals(intent.getAction())) {
				DoneNotifyCallBack(context);
			}

		}

	};

	public NotificationUtils(Context con, String Action, int aicon) {
		mcon = con;
		maction = Action;
		icon = aicon;
		Intent ints = new Intent();
		ints.setAction(Action);
		// Request code 1201 with FLAG_UPDATE_CURRENT reuses a matching existing PendingIntent, so
		// every notification this instance shows carries the same tap broadcast.
		PInt = PendingIntent.getBroadcast(con, 1201, ints,
				PendingIntent.FLAG_UPDATE_CURRENT);
		RegistBroadcast();
	}

	private void RegistBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(maction);
		mcon.registerReceiver(notifybd, filter);
	}

	private void FreeNotifyItemInfo(NotifyItemInfo item) {
		if (item != null) {
			if (item.getIcallback() != null) {
				item.getIcallback().Release();
			}
		}
	}

	public void Release() {
		unRegistBroadcast();
		if (coll.size() > 0) {
			while (coll.size() > 0) {
				FreeNotifyItemInfo(coll.removeFirst());
			}
		}
		CancelNotify();
		mcon = null;
	}

	private void unRegistBroadcast() {
		mcon.unregisterReceiver(notifybd);
	}
 
	public int getSameAttuchObjectNotifyCount(Object obj) {
		int R = 0;
		if (obj != null) {
			for (int i = 0; i < coll.size(); i++) {
				if (obj.equals(coll.get(i).get_attuchObject())) {
					R++;
				}
			}
		}
		return R;
	}

	public void RemoveSameAttuchObject(Object obj) {
		if (obj != null) {
			boolean isRemoved = false;
			// Stepping i back after each removal keeps the element that shifted into slot i from
			// being skipped; for [X, X, Y] with obj X, both X entries go and Y stays.
			for (int i = 0; i < coll.size(); i++) {
				if (obj.equals(coll.get(i).get_attuchObject())) {
					FreeNotifyItemInfo(coll.remove(i));
					i--;
					isRemoved = true;
				}
			}
			// Re-shows only when something was removed and items remain; an empty list cancels the
			// notification.
			if (coll.size() > 0) {
				if (isRemoved) {
					msendnotify();
				}
			} else {
				CancelNotify();
			}
		}
	}

	/**
	 * Handles a tap on the shown (newest) item by running its callback with the receiver's
	 * context, then releasing it; a flagged item also drops every queued item of the same type.
	 * For [A type 1, B type 2, C type 1 flagged], C runs, A is dropped and B is shown.
	 */
	private void DoneNotifyCallBack(Context con) {
		if (coll.size() > 0) {
			NotifyItemInfo item = coll.removeLast();
			if (item != null) {
				INotifyIconCallback c = item.getIcallback();
				if (c != null) {
					c.onCallBack(con);
					c.Release();
				}
				if (item.isCancelallNotify()) {
					for (int i = 0; i < coll.size(); i++) {
						if (coll.get(i).getType() == item.getType()) {
							FreeNotifyItemInfo(coll.remove(i));
							i--;
						}
					}
				}
				if (coll.size() > 0) {
					msendnotify();
				} else {
					CancelNotify();
				}
			}
		} else {
			// A tap with nothing queued still clears the leftover notification.
			CancelNotify();
		}

	}

	public void clearAllMsg() {
		while (coll.size() > 0) {
			FreeNotifyItemInfo(coll.removeLast());
		}
	}

	/**
	 * Every call reuses id 0, so the newest item replaces the previous notification rather than
	 * adding another; ongoing and not auto-cancelled, it stays until CancelNotify.
	 */
	private void msendnotify() {
		if (mcon != null) {
			NotificationManager mNotificationManager = (NotificationManager) mcon
					.getSystemService(Context.NOTIFICATION_SERVICE);
			if (mNotificationManager != null) {
				if (coll.size() > 0) {
					NotifyItemInfo item = coll.getLast();
					if (item != null) {
						NotificationCompat.Builder buid = new NotificationCompat.Builder(
								mcon);
						buid.setContentTitle(item.getTitle());
						buid.setContentText(item.getContent());
						buid.setSmallIcon(this.icon);
						buid.setTicker(item.getTitle() + ":"
								+ item.getContent());
						buid.setOngoing(true);// 常驻通知
						buid.setAutoCancel(false);// 点击后不自动删除
						buid.setDefaults(Notification.DEFAULT_ALL);
						buid.setContentIntent(PInt);
						try {
							mNotificationManager.notify(0, buid.build());
						} catch (Exception e) {
						}
					}
				}
			}
		}
	}

	/**
	 * Runs before a new item is appended, so a flagged item replaces queued items of its own type;
	 * adding C type 1 flagged to [A type 1, B type 2] leaves [B, C].
	 */
	private void ClearSameTypeNotify(NotifyItemInfo item) {
		if (item != null) {
			if (item.isCancelallNotify()) {
				for (int i = 0; i < coll.size(); i++) {
					if (coll.get(i).getType() == item.getType()) {
						FreeNotifyItemInfo(coll.remove(i));
						i--;
					}
				}
			}
		}
	}

	public void SendNotifyIcon(NotifyItemInfo info) {
		ClearSameTypeNotify(info);
		coll.add(info);
		msendnotify();
	}

	public void removeItemByType(int type) {
		if (coll.size() > 0) {
			for (int i = 0; i < coll.size(); i++) {
				if (coll.get(i).getType() == type) {// 为固定类型
					FreeNotifyItemInfo(coll.remove(i));
					i--;
				}
			}
		}
		if (coll.size() > 0) {
			msendnotify();
		} else {
			CancelNotify();
		}
	}

	/**
	 * cancelAll removes all notifications this app has posted through the manager, not only id 0,
	 * and the queue is then emptied, releasing every remaining callback.
	 */
	@SuppressWarnings("deprecation")
	public void CancelNotify() {
		if (mcon != null) {
			NotificationManager mNotificationManager = (NotificationManager) mcon
					.getSystemService(Context.NOTIFICATION_SERVICE);
			if (mNotificationManager != null) {
				mNotificationManager.cancelAll();
			}
		}
		clearAllMsg();
	}

}
