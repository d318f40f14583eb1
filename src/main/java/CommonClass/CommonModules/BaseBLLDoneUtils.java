/*
 * Holds a Context and passes it to the DoneBLL of each BLLDoneItemBase given to BLLDone. A null
 * item is skipped, and Release drops the Context.
 */
package CommonClass.CommonModules;

import android.content.Context;

public class BaseBLLDoneUtils {

	private Context mcon = null;

	public BaseBLLDoneUtils(Context con) {
		this.mcon = con;
	}

	public final void BLLDone(BLLDoneItemBase bll) {
		if (bll != null) {
			bll.DoneBLL(mcon);
		}
	}

	public void Release() {
		this.mcon = null;
	}
}
