/*
 * A fixed-size pool of worker threads sharing one ReentrantLock that guards a pending queue, a
 * running list and the thread records. Each thread takes the first pending item, moves it to the
 * running list, runs it, removes it and releases it; with nothing pending it waits on its own
 * Condition until a push or Exit signals it. Items can be appended, put at the front, or pushed
 * while the caller blocks until the item is released. Key removal and Exit release pending items
 * and abort running ones; the last thread to leave calls the exit callback.
 */
package Common.taskerWork.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NewTaskWorkerUtils {
	private final Lock lockObj = new ReentrantLock();
	/**
	 * Pending items, taken from the head; PushWorkAtBefore inserts at the head instead of the
	 * tail.
	 */
	private final LinkedList<WorkerItemInfo> _taskcoll = new LinkedList<WorkerItemInfo>();
	/**
	 * Items whose Run has started; they stay here until their own thread removes them, which lets
	 * key lookups and Abort reach them.
	 */
	private final LinkedList<WorkerItemInfo> _taskcollRunning = new LinkedList<WorkerItemInfo>();
	private final ArrayList<WorkerThreadInfo> _threads = new ArrayList<WorkerThreadInfo>();
	private volatile boolean _isExit = false;
	private ITaskWorkUtilsExit _IExit = null;

	
	public NewTaskWorkerUtils(int ThreadCount,ITaskWorkUtilsExit IExit) {
		_IExit = IExit;
		int i;
		for (i = 0; i < ThreadCount; i++) {
			Thread thd = new Thread(new Runnable() {
				@Override
				public void run() {
					ThreadRun();
				}
			});
			// Threads started earlier are already reading _threads, so each add is made under the
			// lock.
			lockObj.lock();
			try {
				_threads.add(new WorkerThreadInfo(thd, lockObj.newCondition()));
			} finally {
				lockObj.unlock();
			}
			thd.start();
		}
	}

	private void ThreadRun() {
		while (true) {
			// isExit 是volitle 不用Lock
			if (_isExit) {
				break;
			}

			// Returns null after a wait ends without work, so the loop checks _isExit again before
			// asking for more.
			WorkerItemInfo curr = getCurrentWork();
			if (curr != null) {
				try {
					// Run happens outside the lock, so other threads keep pushing and taking work
					// meanwhile.
					curr.Run();
				} catch (RuntimeException e) {
					// 单个Work的异常不结束工作线程
					e.printStackTrace();
				}
				// 将运行中的Work 清空
				RemoveCurrentWorkWithLock(curr);
				// 释放Work
				curr.Release(lockObj);
				System.gc();
			}
		}
		// 回收线程
		int thdscount;
		// The lock is reentrant, so removeCurrentThread taking it again inside this block does not
		// block.
		lockObj.lock();
		try {
			// Removal and count in one locked step, so only the last thread sees zero.
			removeCurrentThread(Thread.currentThread());
			thdscount = _threads.size();
		} finally {
			lockObj.unlock();
		}
		if (thdscount == 0) {
			if (_IExit != null) {
				_IExit.OnExit();
			}
		}

	}
	
	public boolean isExistWorkerItemByKey(String key)
	{
		int i;
		lockObj.lock();
		try{
			if (_taskcoll.size() > 0) {
				for (i = 0; i < _taskcoll.size(); i++) {
					// Exact key match over pending and then running items; the finally block
					// unlocks even on the early returns.
					if(_taskcoll.get(i).getKey().equals(key))
					{
						return true;
					}
				}
			}
			if (_taskcollRunning.size() > 0) {
				for (i = 0; i < _taskcollRunning.size(); i++) {
					if(_taskcollRunning.get(i).getKey().equals(key))
					{
						return true;
					}
				}
			}
			return false;
		}
		finally{
			lockObj.unlock();
		}
		
	}

	public int GetTaskWorkerCount() {
		lockObj.lock();
		try {
			// Pending plus running, read together under the lock.
			return _taskcoll.size() + _taskcollRunning.size();

		} finally {
			lockObj.unlock();
		}
	}
	
	public void AbortPartKeyInWaitTask(String partKey)
	{
		int i;
		ArrayList<WorkerItemInfo> temp = new ArrayList<WorkerItemInfo>();
		lockObj.lock();
		try {
			// 把没有在运行的Work 添加到List
			if (_taskcoll.size() > 0) {
				for (i = 0; i < _taskcoll.size(); i++) {
					// Substring match on pending items only; running ones are left alone. After a
					// removal, i-- keeps the index on the element that slid down: with keys [a1,
					// a2, b] and partKey "a", removing a1 at 0 moves a2 to 0, and i-- followed by
					// ++ checks index 0 again.
					if(_taskcoll.get(i).getKey().indexOf(partKey)>-1)
					{
						WorkerItemInfo curr = _taskcoll.remove(i);
						temp.add(curr);
						i--;
					}
				}
			}
		} finally {
			lockObj.unlock();
		}

		// Released after unlocking because each Release first calls IWorker.Release and then takes
		// the lock itself.
		while (temp.size() > 0) {
			WorkerItemInfo curr = temp.remove(0);
			curr.Release(lockObj);
		}
	}

	// 推入一个Work 并等待其运行结束
	public void PushWorkAndWait(IWorker value) {
		if (value != null) {
			// If a pool thread queued the item and waited, it would hold up one of the pool's own
			// threads, and with all of them doing so nothing would ever run the item; so it runs
			// inline on the caller's thread. It is still put on the running list, so key lookups,
			// RemoveTaskByKey and Exit can see and abort it.
			if (IsThreadInWorkerThreadsWithLock(Thread.currentThread())) {
				boolean added = false;
				WorkerItemInfo curr = new WorkerItemInfo(value,
						lockObj.newCondition());
				lockObj.lock();
				try {
					if (!_isExit) {
						if (_taskcollRunning.add(curr)) {
							added = true;
						}
					}
				} finally {
					lockObj.unlock();
				}
				if (added) {
					try {
						curr.Run();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
					RemoveCurrentWorkWithLock(curr);
				}
				// Runs whether or not the item was added, so after Exit the worker is still
				// released.
				curr.Release(lockObj);
			} else {
				boolean isAdded = false;
				lockObj.lock();
				try {
					if (!_isExit) {
						// 1.先添加至等待执行Task队列
						WorkerItemInfo curr = new WorkerItemInfo(value,
								lockObj.newCondition());
						// The await inside WaitFor gives up the lock while blocked, so a worker
						// can take this item; the wait ends when the item's Release sets it done,
						// either after it has run or when Exit or RemoveTaskByKey drops it while
						// it is still pending.
						_taskcoll.addLast(curr);
						isAdded = true;
						// 2.唤醒 等待的线程 去获取 Task 队列里得 第一个 task 并运行
						wakeupThreadForRunTaskUnLock();
						// 3.等待
						curr.WaitFor();
					}
				} finally {
					lockObj.unlock();
				}
				// After Exit the item was never queued, so the worker is released here instead of
				// by a pool thread.
				if (!isAdded) {
					value.Release();
				}
			}
		}
	}

	private boolean IsThreadInWorkerThreadsWithLock(Thread thd) {
		lockObj.lock();
		try {
			if (_threads.size() > 0) {
				for (int i = 0; i < _threads.size(); i++) {
					WorkerThreadInfo curr = _threads.get(i);

					if (curr.getThread() == thd) {
						return true;
					}
				}
			}
			return false;
		} finally {
			lockObj.unlock();
		}
	}

	public void PushWork(IWorker value) {
		if (value != null) {
			boolean isAdded = false;
			lockObj.lock();
			try {
				if (!_isExit) {
					_taskcoll.addLast(new WorkerItemInfo(value, lockObj
							.newCondition()));
					isAdded = true;
					wakeupThreadForRunTaskUnLock();
				}
			} finally {
				lockObj.unlock();
			}
			if (!isAdded) {
				value.Release();
			}
		}
	}

	public void PushWorkAtBefore(IWorker value) {
		if (value != null) {
			boolean isAdded = false;
			lockObj.lock();
			try {
				if (!_isExit) {
					_taskcoll.addFirst(new WorkerItemInfo(value, lockObj
							.newCondition()));
					isAdded = true;
					wakeupThreadForRunTaskUnLock();
				}
			} finally {
				lockObj.unlock();
			}
			if (!isAdded) {
				value.Release();
			}
		}
	}

	/**
	 * Caller must hold lockObj, which signalling a Condition requires. Only the first idle thread
	 * is woken; if none is idle, a busy thread picks the item up on its next getCurrentWork.
	 */
	private void wakeupThreadForRunTaskUnLock() {

		if (_threads.size() > 0) {
			int i;
			WorkerThreadInfo curr;
			for (i = 0; i < _threads.size(); i++) {
				curr = _threads.get(i);
				if (curr.isWait()) {
					curr.wakeup();
					return;
				}
			}
		}
	}

	private void removeCurrentThread(Thread curr) {
		lockObj.lock();
		try {
			WorkerThreadInfo c = getThread(curr);
			if (c != null) {
				_threads.remove(c);
				c.Release();
			}
		} finally {
			lockObj.unlock();
		}
	}

	public void RemoveTaskByKey(String key) {
		// Null, empty or blank keys are ignored.
		if (!((key == null) || (key.trim().equals("")))) {
			int i;
			ArrayList<WorkerItemInfo> _collNoRunningTemp = new ArrayList<WorkerItemInfo>();
			ArrayList<WorkerItemInfo> _collRunningTemp = new ArrayList<WorkerItemInfo>();
			lockObj.lock();
			try {
				// 把没有在运行的Work 添加到List
				if (_taskcoll.size() > 0) {
					for (i = 0; i < _taskcoll.size(); i++) {
						// Same index adjustment as in AbortPartKeyInWaitTask: i-- keeps the scan
						// on the element that moved into the removed slot.
						if (_taskcoll.get(i).getKey().equals(key)) {
							WorkerItemInfo curr = _taskcoll.remove(i);
							_collNoRunningTemp.add(curr);
							i--;
						}
					}
				}

				// 把运行中的Work 添加到List
				if (_taskcollRunning.size() > 0) {
					for (i = 0; i < _taskcollRunning.size(); i++) {
						if (_taskcollRunning.get(i).getKey().equals(key)) {
							// Running items stay on the running list; their own thread removes and
							// releases them once Run returns.
							_collRunningTemp.add(_taskcollRunning.get(i));
						}
					}
				}
			} finally {
				lockObj.unlock();
			}

			// 取消等待中的Task 线程 不Abort
			while (_collNoRunningTemp.size() > 0) {
				WorkerItemInfo curr = _collNoRunningTemp.remove(0);
				curr.Release(lockObj);
			}

			// 关闭已经走到Work.Run() 的Task
			while (_collRunningTemp.size() > 0) {
				WorkerItemInfo curr = _collRunningTemp.remove(0);
				// Abort only asks the IWorker to stop; when Run actually returns depends on that
				// worker.
				curr.Abort();
			}
		}
	}

	public void Exit() {
		int i;
		ArrayList<WorkerItemInfo> _collNoRunningTemp = new ArrayList<WorkerItemInfo>();
		ArrayList<WorkerItemInfo> _collRunningTemp = new ArrayList<WorkerItemInfo>();
		lockObj.lock();
		try {
			// Set under the lock that getCurrentWork holds while it checks the flag before
			// waiting, so no thread can begin a wait after the wakeup below has passed it.
			_isExit = true;
			// 把没有在运行的Work 添加到List
			while (_taskcoll.size() > 0) {
				_collNoRunningTemp.add(_taskcoll.removeFirst());
			}

			// 把运行中的Work 添加到List
			if (_taskcollRunning.size() > 0) {
				for (i = 0; i < _taskcollRunning.size(); i++) {
					_collRunningTemp.add(_taskcollRunning.get(i));
				}
			}

			// 唤醒全部等待线程 判断退出条件
			wakeupAllThreadWithNoneLock();
		} finally {
			lockObj.unlock();
		}
		// 取消等待中的Task 线程 不Abort
		while (_collNoRunningTemp.size() > 0) {
			// Each release also wakes any caller blocked in PushWorkAndWait on that item.
			WorkerItemInfo curr = _collNoRunningTemp.remove(0);
			curr.Release(lockObj);
		}

		// 关闭已经走到Work.Run() 的Task
		while (_collRunningTemp.size() > 0) {
			WorkerItemInfo curr = _collRunningTemp.remove(0);
			curr.Abort();
		}
	}

	/**
	 * Caller must hold lockObj; unlike wakeupThreadForRunTaskUnLock this signals every idle
	 * thread, so each one sees _isExit and leaves.
	 */
	private void wakeupAllThreadWithNoneLock() {
		if (_threads.size() > 0) {
			for (int i = 0; i < _threads.size(); i++) {
				WorkerThreadInfo curr = _threads.get(i);

				if (curr.isWait()) {
					curr.wakeup();
				}
			}
		}
	}

	private void RemoveCurrentWorkWithLock(WorkerItemInfo curr) {
		lockObj.lock();
		try {
			_taskcollRunning.remove(curr);
		} finally {
			lockObj.unlock();
		}
	}

	private WorkerItemInfo getCurrentWork() {
		WorkerItemInfo curr = null;
		// 相互锁定
		lockObj.lock();
		try {
			if (_taskcoll.size() > 0) {
				// Moved to the running list in the same locked step, so key lookups cannot miss
				// the item between the two lists.
				curr = _taskcoll.removeFirst();
				/*
				 * addto running work list
				 */
				_taskcollRunning.addLast(curr);
			} else {
				// A thread not in _threads, or any thread once _isExit is set, returns null at
				// once instead of waiting.
				WorkerThreadInfo c = getThread(Thread.currentThread());
				if (c != null) {
					if (!_isExit) {
						c.WaitFor();
					}
				}
			}
		} finally {
			lockObj.unlock();
		}
		return curr;
	}

	/**
	 * Caller must hold lockObj; matching is by Thread identity.
	 */
	private WorkerThreadInfo getThread(Thread curr) {
		if (_threads.size() > 0) {
			for (int i = 0; i < _threads.size(); i++) {
				WorkerThreadInfo c = _threads.get(i);

				if (c.getThread() == curr) {
					return c;
				}
			}
		}
		return null;
	}
}
