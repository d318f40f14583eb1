/*
 * Work item the task monitor tracks: keyed, runnable, abortable, with a tick counter counted down.
 */
package CommonClass.TaskerWorkerUtils;

import android.content.Context;
import android.os.Message;

public interface INewWorkItem {
	void SetKey(String key);
	String GetKey();
	void Run(Context con);
	void Release();
	void Abort(); // 中止任务
	void onGlobleMessage(Context con,Message msg);
	void setTimeTick(int tick);
	int  getTimeTick();
}
