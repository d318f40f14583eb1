/*
 * Background watchdog: the constructor starts a thread that, after each 1000 ms sleep, counts down
 * every registered worker's tick and calls Abort on those at zero. With no workers the thread
 * waits on this object until AddWorker or Exit notifies it. All list access and the exit flag are
 * guarded by this object's lock.
 */
package CommonClass.TaskerWorkerUtils;

import android.util.Log;

import java.util.ArrayList;

public class TaskWorkMoniter {
	private ArrayList<INewWorkItem> arr = new ArrayList<INewWorkItem>();
	private boolean isExit = false;

	public TaskWorkMoniter() {
		Thread thd = new Thread(new Runnable() {

			@Override
			public void run() {
				Run();
			}
		});
		thd.start();

	}

	public void AddWorker(INewWorkItem value) {
		synchronized (this) {
			if (!isExit && (value != null)) {
				// Notifying before the add is fine: the waiting thread cannot resume until this
				// synchronized block ends, and by then the worker is in the list.
				if (arr.size() == 0) {
					notifyAll();
				}
				// Identity check, so registering the same worker twice keeps one entry.
				if (!isWorkerExists(value)) {
					arr.add(value);
				}
			}
		}
	}

	private boolean isWorkerExists(INewWorkItem value) {
		if (arr.size() > 0) {
			for (int i = 0; i < arr.size(); i++) {
				if (arr.get(i) == value) {
					return true;
				}
			}
		}
		return false;
	}

	public void RemoveWorker(INewWorkItem value) {
		synchronized (this) {
			if (value != null) {
				arr.remove(value);
			}
		}
	}

	private void Run() {
		while (true) {
			synchronized (this) {
				if (isExit) {
					return;
				}
			}
			AbortTasks();
		}
	}

	/**
	 * Example with tick 2: pass one sets 1, pass two sets 0, pass three calls Abort; the tick
	 * stays 0, so Abort repeats each pass while the worker remains registered.
	 */
	private void AbortTasks() {
		Sleep(1000);
		synchronized (this) {
			if (arr.size() > 0) {
				for (int i = 0; i < arr.size(); i++) {
					INewWorkItem cur = arr.get(i);
					int tick = cur.getTimeTick();
					if (tick == 0) {
						cur.Abort();
					}
					if (tick > 0)
						cur.setTimeTick(tick - 1);
				}
			} else {
				Log.e("TaskWorkMoniter", "wait...");
				// wait releases the lock, letting AddWorker and Exit proceed while the thread is
				// idle.
				if (!isExit)
					WaitEvent();

			}
		}

	}

	private void WaitEvent() {
		try {
			this.wait();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void Sleep(int milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
	}

	/**
	 * With workers present the list is emptied without notifying; the thread is not waiting then,
	 * so its next pass finds the list empty, skips the wait because isExit is set, and the loop
	 * returns. Workers are dropped, not aborted.
	 */
	public void Exit() {
		synchronized (this) {
			if (!isExit) {
				isExit = true;
				if (arr.size() == 0) {
					notifyAll();
				} else {
					while (arr.size() > 0) {
						arr.remove(arr.size() - 1);
					}
				}
			}
		}
	}

}
