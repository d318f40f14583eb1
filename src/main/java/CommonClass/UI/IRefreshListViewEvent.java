/*
 * No-argument callback that is called when a list refresh is requested.
 */
package CommonClass.UI;

public interface IRefreshListViewEvent {
    public void onRefresh();
}
