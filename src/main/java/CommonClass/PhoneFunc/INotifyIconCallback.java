/*
 * Callback attached to a notification item: it runs on tap and is then released.
 */
package CommonClass.PhoneFunc;

import android.content.Context;

public interface INotifyIconCallback {
   void onCallBack(Context  con);
   void Release();
}
