/*
 * Holds one queued progress message, its cancel listener and a random id that
 * myProgressDialogUtils uses to find it.
 */
package CommonClass.CommonModules;

import android.content.DialogInterface;

import java.util.UUID;

class pmsgItem {
    private final String pid;
    private DialogInterface.OnCancelListener IcancelCallBack =null;
    private String message ="";
    public pmsgItem()
    {
        // A random UUID gives each item its own id, so CloseByPid can remove one item even when
        // several messages are equal.
        pid = UUID.randomUUID().toString();
    }

    public String getPid() {
        return pid;
    }

    public DialogInterface.OnCancelListener getIcancelCallBack() {
        return IcancelCallBack;
    }

    public void setIcancelCallBack(DialogInterface.OnCancelListener icancelCallBack) {
        IcancelCallBack = icancelCallBack;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    public void Release()
    {
        IcancelCallBack = null;
        message = "";
    }
}
