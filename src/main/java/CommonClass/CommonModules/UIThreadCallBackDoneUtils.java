/*
 * Posts Runnables to the Handler of the thread that built it, and PostAndWait can block a caller
 * until the posted work has finished.
 */
package CommonClass.CommonModules;

import android.os.Handler;

public class UIThreadCallBackDoneUtils {

	private Handler hd = null;
	private Thread uitd = null;

	public UIThreadCallBackDoneUtils() {
		// Handler() binds to the current thread's Looper. The same thread is recorded for
		// PostAndWait.
		hd = new Handler();
		uitd = Thread.currentThread();
	}

	public boolean post(Runnable r) {
		if (r == null) {
			return false;
		}
		return hd.post(r);
	}

	public boolean PostAndWait(Runnable r) {
		if (r == null) {
			return false;
		}

		boolean ret = false;
		// On the owning thread the task runs inline, because waiting for a post to that same
		// thread would never return.
		if (uitd == Thread.currentThread()) {
			r.run();
			ret = true;
		} else {
			UIRunnable UIRun = new UIRunnable(r);
			// The lock is held before posting, so the wrapper's notifyAll cannot run until wait
			// releases the lock, and no wake-up is lost.
			synchronized (UIRun) {
				boolean IsPass = hd.post(UIRun);

				if (IsPass) {
					ret = true;
					try {
						// If the wait is interrupted, the method returns early with false and the
						// interrupt flag kept.
						UIRun.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
						ret = false;
						Thread.currentThread().interrupt();
					}
				}
			}
		}
		return ret;
	}

	public void Release() {

	}

}
