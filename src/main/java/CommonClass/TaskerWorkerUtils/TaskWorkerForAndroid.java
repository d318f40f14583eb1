/*
 * Runs queued work items on a pool of threads started in the constructor, with this object's
 * monitor serving as both the lock and the wait/notify signal. PushWork appends to tasks, and each
 * worker loops in RunTasks: it moves the head item into tasksRunning, runs it outside the lock,
 * then releases it and drops it from the list. Queued or running items can be found, aborted or
 * sent a message by key. ExitAsynchronized releases what is queued and aborts what is running, and
 * the last thread to leave calls the exit callback.
 */
package CommonClass.TaskerWorkerUtils;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;

public class TaskWorkerForAndroid {
	/**
	 * Set by a worker just before it waits; PushWork calls notifyAll only while this is true, and
	 * the one flag stands for all waiting threads.
	 */
	private boolean isWait = false;

	private boolean isExit = false;

	private Context mcon = null;

	private ITaskWorkExitCallBack mexitCallBack = null;

	public TaskWorkerForAndroid(Context con,int threadcount,ITaskWorkExitCallBack callBack)
	{
		this.mcon = con;
		this.mexitCallBack = callBack;
		// With a count of zero or less no thread starts, so queued items never run and onTerminate
		// is never reached.
		if(threadcount>0)
		{
			for(int i=0; i<threadcount;i++)
			{
				Thread thd = new Thread(r);
				// Listed before it starts, so an early exit waits for every thread.
				thds.add(thd);
				thd.start();
			}
		}
	}

	private LinkedList<INewWorkItem> tasks = new LinkedList<INewWorkItem>();


	private LinkedList<INewWorkItem> tasksRunning = new LinkedList<INewWorkItem>();


	private LinkedList<Thread> thds = new LinkedList<Thread>();

	/**
	 * Returns null after one wait instead of looping here, so RunTasks gets to check isExit after
	 * every wake-up.
	 */
	private INewWorkItem getExecTaskItem()
	{

		synchronized(this)
		{

			if(tasks.size()>0)
			{
				INewWorkItem val = tasks.removeFirst(); 
				tasksRunning.addLast(val);
				return val;
			}

			// 没有任务时等待新的任务
			if(!isExit)
			{
				try 
				{
					isWait = true; 
					Log.e("task thread",Thread.currentThread().getId()+" wait");
					wait(); //执行到这里 表示等待新的任务,  表示 执行线程wait
				} 
				catch (InterruptedException e) 
				{
					isWait = false;
					e.printStackTrace();
				}
			}
			return null;
		}
	}

	private void RemoveRunnedWorkItem(INewWorkItem curr)
	{
		// Release and unlisting happen under one lock, so key lookups and broadcasts see the item
		// either running or gone.
		synchronized (this) {
			curr.Release();
			tasksRunning.remove(curr);
		}
	}


	/**
	 * 使用注意加入的对象 应该是 调用一次 任何异步操作 都必须先检查 是否正在运行 不能连续加入一个item多次
	 */
	public void PushWork(INewWorkItem value)
	{

		if(value!=null)
		{
			synchronized(this)
			{
				//已经是撤退状态 直接释放
				if( isExit )
				{

					value.Release();
				}
				else
				{
					// Items run in the order they were pushed.
					tasks.addLast(value);

					if(isWait)
					{
						isWait = false;
						notifyAll();
					}
					//执行到这里 表示 插入一个新的workingitem
				}
			}
		}
	}


	public void AbortTaskByKey(String value)
	{
		value = value.trim();
		if(value.equals(""))return;
		synchronized (this) {
			int i;
			if(tasks.size()>0)
			{
				ArrayList<INewWorkItem> arr = new ArrayList<INewWorkItem>();

				// Matches are gathered first and removed afterwards, so removing them does not
				// shift the indexes this loop walks.
				for(i=0; i<tasks.size();i++)
				{
					INewWorkItem curr = tasks.get(i);
					if(curr.GetKey().trim().equals(value))
					{
						arr.add(curr);
					}
				}
				while(arr.size()>0)
				{
					INewWorkItem curr = arr.remove(arr.size()-1);
					tasks.remove(curr);
					curr.Release();
				}
			}

			if(tasksRunning.size()>0)
			{
				for(i=0; i<tasksRunning.size();i++)
				{
					INewWorkItem curr = tasksRunning.get(i);
					if(curr.GetKey().trim().equals(value))
					{
						// A running item is only told to abort; it stays listed until its Run
						// returns and RemoveRunnedWorkItem releases it.
						curr.Abort();
					}
				}
			}
		}
	}


	private Runnable r = new Runnable() {

		@Override
		public void run() {
			RunTasks();
		}
	};


	public void sendGlobleMessage(Message msg)
	{
		// Handlers run while the worker lock is held, so a handler that blocks also stalls every
		// fetch and push.
		synchronized (this) {
			int i;
			if(tasks.size()>0)
			{
				for(i=0;i<tasks.size();i++)
				{
					tasks.get(i).onGlobleMessage(mcon, msg);
				}
			}
			if(tasksRunning.size()>0)
			{
				for(i=0;i<tasksRunning.size();i++)
				{
					tasksRunning.get(i).onGlobleMessage(mcon, msg);
				}
			}
		}
	}

	/**
	 * Returns without waiting for the threads; completion is reported later through the exit
	 * callback.
	 */
	public void ExitAsynchronized()
	{
		synchronized(this)
		{
			this.isExit = true;

			// 唤醒等待中的线程 让其退出
			isWait = false;
			notifyAll();

			while(tasks.size()>0)
			{
				INewWorkItem curr = tasks.removeFirst();
				curr.Release();
			}

			if(tasksRunning.size()>0)
			{
				for(int i=0; i<tasksRunning.size();i++)
				{
					tasksRunning.get(i).Abort();
				}
			}
		}
	}

	private void RunTasks()
	{
		while(true)
		{
			INewWorkItem curr = getExecTaskItem();
			if(curr!=null)
			{
				// Run happens outside the lock, so other threads can fetch items and PushWork can
				// queue meanwhile.
				curr.Run(mcon);
				RemoveRunnedWorkItem(curr);
				System.gc();
			}


			// isExit is checked after the current item finishes, so a thread never leaves in the
			// middle of a Run.
			if(this.isExit)
			{
				break;
			}
		}

		//尝试退出
		synchronized (this) {
			thds.remove(Thread.currentThread());
			//证明最后一个线程已退出  通知完成
			if(isExit && thds.size()==0)
			{
				onTerminate();
			}
		}
	}

	private void onTerminate()
	{
		if(mexitCallBack!=null)
		{
			mexitCallBack.onTaskWorkerExit();
		}
	}


	public boolean IsExistWorkerItem(String value)
	{
		value = value.trim();
		if(value.equals(""))return false;
		synchronized (this) {
			int i;
			if(tasks.size()>0)
			{
				for(i=0; i<tasks.size();i++)
				{
					INewWorkItem curr = tasks.get(i);
					if(curr.GetKey().trim().equals(value))
					{
						return true;
					}
				}
			}

			if(tasksRunning.size()>0)
			{
				for(i=0; i<tasksRunning.size();i++)
				{
					INewWorkItem curr = tasksRunning.get(i);
					if(curr.GetKey().trim().equals(value))
					{
						return true;
					}
				}
			}
			return false;
		}
	}


}
