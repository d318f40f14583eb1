/*
 * Registry of UI binders kept in add order, where the last one added counts as the top. Messages
 * reach binders by bind ID (first match only), by activity key (every match) or by broadcast to
 * all. Broadcasts are moved onto the thread that constructed the collection. Remove and
 * finalization release binders, while closeAllBinder only closes them.
 */
package CommonClass.TaskerWorkerUtils;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class ActivityBinderColl {
	private ArrayList<IActivityBinder> coll = new ArrayList<IActivityBinder>();
	private long UIThdId = 0;
	private Handler hd = null;

	/**
	 * Must be built on a thread with a Looper: the no-argument Handler binds to the current
	 * thread's Looper, and this thread's id decides when global messages are delivered directly.
	 */
	public ActivityBinderColl() {
		UIThdId = Thread.currentThread().getId();
		hd = new Handler();
	}

	public int GetCount() {
		return coll.size();
	}

	/**
	 * Same-thread callers deliver synchronously; calls from other threads are posted and delivered
	 * later on the constructing thread.
	 */
	public final void onGlobleMessage(final Message msg) {
		if (Thread.currentThread().getId() == UIThdId) {
			sendAllItemGlobleMessage(msg);
		} else {
			hd.post(new Runnable() {

				@Override
				public void run() {
					sendAllItemGlobleMessage(msg);
				}
			});
		}
	}

	public void sendActivityMsg(String uuid, String TaskKey, String NotifyKey,
			Message msg) {
		IActivityBinder IB = GetIActivityBinderbyID(uuid);
		if (IB != null) {
			IB.NotifyUI(TaskKey, NotifyKey, msg);
		}
	}

	/**
	 * Unlike lookups by ID, every binder whose key matches receives the message.
	 */
	public void sendActivityMsgByKey(String Key, String TaskKey,
			String NotifyKey, Message msg) {
		if (coll.size() > 0) {
			for (int i = 0; i < coll.size(); i++) {
				IActivityBinder curr = coll.get(i);
				if (curr.GetActivityKey().equals(Key)) {
					curr.NotifyUI(TaskKey, NotifyKey, msg);
				}
			}
		}
	}

	private void sendAllItemGlobleMessage(Message msg) {
		if (coll.size() > 0) {
			for (int i = 0; i < coll.size(); i++) {
				coll.get(i).onGlobleMessage(msg);
			}
		}
	}

	public boolean Add(IActivityBinder Value) {
		return coll.add(Value);
	}

	@SuppressWarnings("unused")
	private IActivityBinder IsExistKey(IActivityBinder Value) {
		if ((Value != null) && (coll.size() > 0)) {
			for (int i = 0; i < coll.size(); i++) {
				if (coll.get(i).GetActivityKey().trim()
						.equals(Value.GetActivityKey().trim())) {
					return coll.get(i);
				}
			}
		}
		return null;
	}

	public IActivityBinder GetIActivityBinder(String ActivityKey) {
		if (coll.size() > 0) {
			for (int i = 0; i < coll.size(); i++) {
				if (coll.get(i).GetActivityKey().equals(ActivityKey)) {
					return coll.get(i);
				}
			}
		}
		return null;
	}

	public IActivityBinder GetIActivityBinderbyID(String uuid) {
		if (coll.size() > 0) {
			for (int i = 0; i < coll.size(); i++) {
				if (coll.get(i).GetBindID().equals(uuid)) {
					return coll.get(i);
				}
			}
		}
		return null;
	}

	/*
	 * 获得最顶层的Binder
	 */
	public IActivityBinder getTopBinder() {
		return coll.size() > 0 ? coll.get(coll.size() - 1) : null;
	}

	public IActivityBinder GetItem(int index) {
		return ((coll.size() > 0) && (index > -1) && (index < coll.size())) ? coll
				.get(index) : null;
	}

	/**
	 * obj is released even when it was not in the list; the return value only reports whether it
	 * was removed.
	 */
	public boolean Remove(IActivityBinder obj) {
		boolean R = coll.remove(obj);
		if (obj != null) {
			obj.Release();
		}
		return R;
	}

	/**
	 * Releases each binder still held when the collection is garbage-collected; a Throwable from
	 * the superclass finalize is printed, not rethrown.
	 */
	@Override
	public void finalize() {
		while (coll.size() > 0) {
			IActivityBinder C = coll.remove(0);
			C.Release();
		}
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the newest binder first and leaves all binders in the list.
	 */
	public void closeAllBinder() {
		if (coll.size() > 0) {
			for (int i = coll.size() - 1; i >= 0; i--) {
				coll.get(i).Close();
			}
		}
	}
}
