/*
 * Callback for a checkbox click, with the view and its checked state.
 */
package CommonClass.UI;

import android.view.View;

public interface ICheckBoxClickEvent {
    public void onClick(View V, boolean isChecked);

}
