/*
 * Callback for a checked-state change, with the view and the new state.
 */
package CommonClass.UI;

import android.view.View;

public interface ICustomerCheckBoxeChangedEvent {
    public void onChanged(View V, boolean isChecked);

}
