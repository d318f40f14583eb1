/*
 * ProgressDialog that tracks window attachment and passes dismiss to the framework only while
 * attached, so dismiss after the dialog has left its window does nothing.
 */
package CommonClass.CommonModules;

import android.app.ProgressDialog;
import android.content.Context;

public class myCommonProgressDialog extends ProgressDialog {

	private boolean isDismissed = false;

	public myCommonProgressDialog(Context context) {
		super(context);
		isDismissed = false;

	}

	public myCommonProgressDialog(Context context, int theme) {
		super(context, theme);
		isDismissed = false;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reset on each attach so that a dialog shown again can be dismissed again.
		isDismissed = false;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		isDismissed = true;
	}

	@Override
	public void dismiss() {
		if (!isDismissed) {
			super.dismiss();
		}
	}

}
