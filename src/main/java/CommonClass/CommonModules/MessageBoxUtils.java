/*
 * Queues messages for one shared AlertDialog so that they appear one at a time. ShowMsgBox appends
 * an item and shows the head of the queue. Each dismissal removes and releases the head and shows
 * the next item. The OK button runs the head item's callback, and the cancel button adds nothing
 * beyond the dialog's own dismissal, which still advances the queue.
 */
package CommonClass.CommonModules;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.LinkedList;

public class MessageBoxUtils {

	private AlertDialog ad = null;

	private LinkedList<msgItem> coll = new LinkedList<msgItem>();

	public MessageBoxUtils(Context con) {
		AlertDialog.Builder bd = new AlertDialog.Builder(con);
		ad = bd.create();

		ad.setTitle("提示:");
		// Pressing either button dismisses the dialog, and the dismiss listener below then moves
		// the queue on.
		ad.setButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				onOkClick(dialog, which);
			}
		});
		ad.setButton2("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		ad.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				onDismissCallback();
			}
		});
	}

	protected void onOkClick(DialogInterface dialog, int which) {
		if (coll.size() > 0) {
			msgItem mi = coll.getFirst();
			if (mi.getIOkCallback() != null) {
				mi.getIOkCallback().onClick(dialog, which);
			}
		}
	}

	private void Show() {
		if (coll.size() > 0) {
			msgItem mi = coll.getFirst();
			// If the dialog is already showing, this only resets the text to the unchanged head,
			// so a newly queued message waits for the current one to be dismissed.
			ad.setMessage(mi.getMessage());
			ad.show();
		}
	}

	private void onDismissCallback() {
		if (coll.size() > 0) {
			msgItem mi = coll.removeFirst();
			mi.Release();
		}
		Show();
	}

	public void ShowMsgBox(String msg, DialogInterface.OnClickListener IOkCallback) {
		msgItem temp = new msgItem();
		temp.setMessage(msg);
		temp.setIOkCallback(IOkCallback);
		coll.add(temp);
		Show();
	}

	public void Release() {
		ad.dismiss();
		while (coll.size() > 0) {
			msgItem tp = coll.removeFirst();
			tp.Release();
		}
	}

}
