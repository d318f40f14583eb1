/*
 * Calls View.postOnAnimation, which exists from API level 16, inside a class marked for that
 * level.
 */
package CommonClass.UI;

import android.annotation.TargetApi;
import android.view.View;

/**
 * 兼容16以上
 */

@TargetApi(16)
public class SDK16 {
	public static void postOnAnimation(View view, Runnable r){
		view.postOnAnimation(r);
	}
}
