/*
 * Wraps one IWorker with a Condition from the pool's lock, so a PushWorkAndWait caller can block
 * until the item is released. _isdone is set under that lock and WaitFor runs with it held, so a
 * Release that arrives before WaitFor makes the wait return at once.
 */
package Common.taskerWork.Utils;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public class WorkerItemInfo {
	private IWorker _wk = null;
	private Condition _cond = null;
	private boolean _iswait = false;
	private boolean _isdone = false;
	
	public WorkerItemInfo(IWorker awork,Condition cond)
	{
		_wk = awork;
		_cond = cond;
	}
	
	
	public void Run()
	{
		if(_wk!=null)
		{
			_wk.Run();
		}
	}
	
	public void WaitFor()
	{
		// 等待信号
		try {
			_iswait = true;
			// The loop on _isdone absorbs spurious wakeups; on interrupt the wait ends early
			// without the item being done.
			while (!_isdone) {
				this._cond.await();
			}
		} catch (InterruptedException e) {
			_iswait = false;
			e.printStackTrace();
			// 保留中断标记
			Thread.currentThread().interrupt();
		}
	}
	
	public String getKey()
	{
		return (_wk!=null)?_wk.getKey():"NoneWork";
	}

	public void Release(Lock lockObj)
	{
		if(_wk!=null)
		{
			_wk.Release();
		}
		lockObj.lock();
		try{
			_isdone = true;
			if(_iswait)
			{
				this._cond.signalAll();
			}
		}finally
		{
			lockObj.unlock();
		}
		this._cond = null;
	}
	
	public void Abort()
	{
		if(_wk!=null)
		{
			_wk.Abort();
		}
	}
}
