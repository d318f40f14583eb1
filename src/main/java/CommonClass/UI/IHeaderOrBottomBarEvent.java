/*
 * Selection callback from HeaderOrBottomBarView, with the new and old indexes and views.
 */
package CommonClass.UI;

import android.view.View;

public interface IHeaderOrBottomBarEvent {
	public void onItemSelected(int newindex,int old,View oldView,View newView);
}
