/*
 * Click callback for a bar item by index, plus a hit test by point.
 */
package CommonClass.UI;

import android.view.View;

public interface IHeaderOrBottomBarItemClickEvent {
    public void onItemClick(View V, int index);

    public boolean isHit(int x, int y, int index);
}
