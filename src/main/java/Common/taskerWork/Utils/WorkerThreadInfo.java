/*
 * Per-thread pool record: the thread, its own Condition on the pool lock, and an idle flag that
 * wakeup clears. WaitFor awaits once without a loop; an early return does no harm because
 * ThreadRun simply asks for work again. Callers hold the pool lock for WaitFor and wakeup.
 */
package Common.taskerWork.Utils;

import java.util.concurrent.locks.Condition;

public class WorkerThreadInfo {
	private Thread _thd = null;
	private Condition _cond = null;
	private boolean _isWait = false;

	public WorkerThreadInfo(Thread thd,Condition condi)
	{
		if(thd==null)
		{
			throw new RuntimeException("线程对象不能为空");
		}
		this._thd = thd;
		this._cond = condi;
	}
	
	public boolean isWait()
	{
		return _isWait;
	}
	
	
	public Thread getThread()
	{
		return _thd;
	}
	
	public void WaitFor()
	{
		try {
			_isWait = true;
			_cond.await();
		} catch (InterruptedException e) {
			_isWait= false;
			e.printStackTrace();
		}
	}
	
	public void wakeup()
	{
		_cond.signalAll();
		_isWait = false;
	}
	
	public void Release()
	{
		_cond = null;
		_thd = null;
	}
	
}
