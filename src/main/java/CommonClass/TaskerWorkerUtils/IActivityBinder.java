/*
 * Contract for a UI-side binder that ActivityBinderColl looks up by key or bind ID and feeds
 * messages.
 */
package CommonClass.TaskerWorkerUtils;

import android.os.Message;

/*
 * Activity Binder 处理接口
 */
public interface IActivityBinder {
	void SetActivityKey(String key);
	String GetActivityKey();
	void NotifyUI(String taskKey, String NotifyKey, Message msg);
	void onGlobleMessage(Message msg);
	void Close();
	void Release();
	String GetBindID();
	void refresh();
	void CloseProgressByUUID(String uuid);
}
