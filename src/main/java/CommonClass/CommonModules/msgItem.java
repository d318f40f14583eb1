/*
 * Holds one queued message-box entry: its text and an optional OK callback. Release clears every
 * field so that a finished entry keeps no listener reference.
 */
package CommonClass.CommonModules;

import android.content.DialogInterface;

class msgItem {
	private String message = "";
	private DialogInterface.OnClickListener IOkCallback = null;
	private DialogInterface.OnClickListener ICancelCallback = null;

	public msgItem() {
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public DialogInterface.OnClickListener getIOkCallback() {
		return IOkCallback;
	}

	public void setIOkCallback(DialogInterface.OnClickListener iOkCallback) {
		IOkCallback = iOkCallback;
	}

	public void Release() {
		IOkCallback = null;
		ICancelCallback = null;
		message = "";
	}
}
