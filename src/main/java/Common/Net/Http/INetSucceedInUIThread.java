/*
 * Success and failure hooks, each given a context, a Message and a map of named values.
 */
package Common.Net.Http;

import android.content.Context;
import android.os.Message;

import java.util.HashMap;

public interface INetSucceedInUIThread {
	public void OnSuccedInUI(Context con,Message msg,HashMap<String,Object> map);//定义消息在UI线程完成后，将执行方法
	public void OnErrorInUI(Context con,Message msg,HashMap<String,Object> map);//定义消息在UI线程失败后，将执行方法
}
