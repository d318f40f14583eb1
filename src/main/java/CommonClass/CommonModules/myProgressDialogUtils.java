/*
 * Keeps a queue of progress messages and shows its head in one cancelable dialog. AddMsg appends
 * an item and returns its generated id, and CloseByPid removes an item by that id. Each dismissal,
 * including one that follows a user cancel, removes and releases the head and then shows the next
 * message. A cancel is first forwarded to the head item's own listener.
 */
package CommonClass.CommonModules;

import android.content.Context;
import android.content.DialogInterface;

import java.util.LinkedList;

public class myProgressDialogUtils {
    private myCommonProgressDialog pd = null;
    /**
     * First-in, first-out list of pending messages; the first item is the one on screen.
     */
    private LinkedList<pmsgItem> coll =new LinkedList<pmsgItem>();

    public myProgressDialogUtils(Context con)
    {
        pd = new myCommonProgressDialog(con);
        pd.setCancelable(true);
        pd.setCanceledOnTouchOutside(true);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onCancelCallBack();
            }
        });
        pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDismissCallBack();
            }
        });
        pd.setTitle("");
    }

    private void onDismissCallBack()
    {
        // The queue can be empty here, for example after CloseByPid removed the last item and
        // dismissed the dialog, so this guard keeps removeFirst from throwing.
        if (coll.size() > 0) {
            pmsgItem item = coll.removeFirst();
            item.Release();
        }
        show();
    }

    private void onCancelCallBack()
    {
        if(coll.size() > 0)
        {
            pmsgItem item = coll.getFirst();
            if(item.getIcancelCallBack() != null)
            {
                item.getIcancelCallBack().onCancel(pd);
            }
        }
    }

    private void show()
    {
        if(coll.size()>0) {
            pmsgItem item = coll.getFirst();
            pd.setMessage(item.getMessage());
            pd.show();
        }
    }

    /**
     * Removes only the first item whose id matches, and an unknown id removes nothing. If the
     * removed item was the head, show puts the next message on the dialog.
     */
    public void CloseByPid(String pid)
    {
        if(coll.size()>0) {
            for (int i=0;i<coll.size();i++) {
                if(coll.get(i).getPid().equals(pid)) {
                    coll.remove(i);
                    break;
                }
            }
        }
        if(coll.size()==0)
        {
            pd.dismiss();
        }
        else
        {
            show();
        }
    }

    public void Release()
    {
        pd.dismiss();
        while(coll.size()>0) {
            pmsgItem item = coll.removeFirst();
            item.Release();
        }
    }

    public String AddMsg(String Msg, DialogInterface.OnCancelListener IcancelCallBack)
    {
        pmsgItem item = new pmsgItem();
        item.setMessage(Msg);
        item.setIcancelCallBack(IcancelCallBack);
        coll.add(item);
        show();
        return item.getPid();
    }
}
