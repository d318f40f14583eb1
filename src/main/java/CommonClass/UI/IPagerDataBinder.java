/*
 * Pager binding: creates a page view, fills it from a data object, and names its title.
 */
package CommonClass.UI;

import android.content.Context;
import android.view.View;

public interface IPagerDataBinder {
	public View CreateView(Context con);
	public void BindItem(View V,Object data);
	public String getTitle(Object data);
}
