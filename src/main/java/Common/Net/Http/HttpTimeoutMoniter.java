/*
 * Watchdog for one HttpURLConnection: TaskWorkTimeMoniter calls onTimer repeatedly, and on the
 * call where tick reaches the limit the connection is disconnected and the monitor removes itself.
 */
package Common.Net.Http;

import Common.taskerWork.TaskTimerMoniter.ITimeMoniter;
import Common.taskerWork.TaskTimerMoniter.TaskWorkTimeMoniter;

import java.net.HttpURLConnection;

public class HttpTimeoutMoniter implements ITimeMoniter {

	private HttpURLConnection mconn =null;
	private int mtimeout =0;
	private int tick =0;
	public HttpTimeoutMoniter(HttpURLConnection conn,int timeoutSecond)
	{
		mconn = conn;
		mtimeout =timeoutSecond;
	}
	
	@Override
	public void onTimer() {
		tick++;
		// With a limit of 10 the 10th call fires; a limit of 0 or less fires on the first.
		if (tick >=mtimeout)
		{
			if (mconn!=null)
			{
				try
				{
					mconn.disconnect();
				}catch(Exception e)
				{
					
				}
			}
			TaskWorkTimeMoniter.getInstance().RemoveMoniter(this);
		}
	}

	@Override
	public void Release() {
		mconn = null;
	}

}
