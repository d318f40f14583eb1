/*
 * Callbacks HttpNetAccessTaskWork invokes: onBegin, onGetRequstProperts during setup, onDoOutput
 * for POST bodies, onDoInput on status 200, onErrorDone on failure, then onFinish.
 */
package CommonClass.TaskerWorkerUtils;

import android.content.Context;
import android.os.Message;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public interface IHttpNetDoneInterface {
	  void onBegin(Context con);
	  Map<String, String> onGetRequstProperts();
	  void onDoOutput(Context con,OutputStream output) throws Exception;
      void onDoInput(Context con,int contentLength,InputStream input) throws Exception;
      void onErrorDone(Context con,Exception e) ;
      void Release();
      void onFinish(Context con);
      void onGlobleMessage(Context con,Message msg);
}
