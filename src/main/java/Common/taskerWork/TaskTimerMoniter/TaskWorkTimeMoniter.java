/*
 * A process-wide ticker: the lazily created singleton starts one background thread that sleeps
 * about a second, copies the registered monitors under the instance lock and calls their onTimer
 * outside it. While nothing is registered the thread parks in wait() on the instance, and
 * AddMoniter's notifyAll resumes it. isWait records that park, so AddMoniter notifies only when
 * the thread is parked; RemoveMoniter calls Release only when the monitor was actually in the
 * list.
 */
package Common.taskerWork.TaskTimerMoniter;

import java.util.ArrayList;
import java.util.LinkedList;

public final class TaskWorkTimeMoniter {
	// 单例对像
	private static Object instlock = new Object();
	/**
	 * volatile makes the double-checked locking in getInstance work, so another thread never sees
	 * a half-built instance.
	 */
	private static volatile TaskWorkTimeMoniter _instance = null;
	private LinkedList<ITimeMoniter> arr = new LinkedList<ITimeMoniter>();
	private volatile boolean isExit = false;
	private volatile boolean isWait = false;
	

	private TaskWorkTimeMoniter() {
		Thread thd = new Thread(new Runnable() {

			@Override
			public void run() {
				Run();
			}
		});
		thd.start();
	}

	public static TaskWorkTimeMoniter getInstance() {
		if (_instance == null) {
			synchronized (instlock) {
				if (_instance == null) {
					_instance = new TaskWorkTimeMoniter();
				}
			}
		}
		return _instance;
	}

	private void Run() {
		while (true) {
			synchronized (this) {
				if (isExit) {
					break;
				}
			}
			Moniter();
		}
	}

	private void Moniter() {
		Sleep(1000);
		ArrayList<ITimeMoniter> curr = new ArrayList<ITimeMoniter>();
		synchronized (this) {
			if (arr.size() > 0) {
				for (int i = 0; i < arr.size(); i++) {
					curr.add(arr.get(i));
				}
			} else if (!isExit) {
				// Set under the lock AddMoniter takes, and wait() gives that lock up, so an add
				// that arrives while the thread is parked sees isWait and wakes it.
				isWait = true;
				WaitEvent();
			}
		}
		
		// Callbacks run in reverse registration order and outside the lock, so a slow onTimer does
		// not block adds or removals; a monitor removed after the snapshot still gets this tick.
		while (curr.size() > 0) {
			curr.remove(curr.size() - 1).onTimer();
		}
	}

	public void RemoveMoniter(ITimeMoniter value) {
		if (value != null) {
			boolean rd = false;
			synchronized (this) {
				rd = arr.remove(value);
			}
			if(rd)
			{
				value.Release();
			}
		}
	}

	public void AddMoniter(ITimeMoniter value) {
		if (value != null) {
			synchronized (this) {
				if (!isExit) {
					arr.add(value);
					if(isWait)
					{
						isWait = false;
						notifyAll();			}
				}
			}
		}
	}

	private void Sleep(int milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	private void WaitEvent()
	{
		try {
			this.wait();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
