/*
 * Template for one business step: DoneBLL runs onValidate, then onDoneBLL when it returns true, or
 * onValidateNoPass otherwise, whose result is ignored.
 */
package CommonClass.CommonModules;

import android.content.Context;

public abstract class BLLDoneItemBase {

	protected abstract boolean onValidate(Context con);

	protected abstract void onDoneBLL(Context con);

	protected abstract boolean onValidateNoPass(Context con);

	public final void DoneBLL(Context con) {
		if (onValidate(con)) {
			onDoneBLL(con);
		} else {
			onValidateNoPass(con);
		}
	}
}
