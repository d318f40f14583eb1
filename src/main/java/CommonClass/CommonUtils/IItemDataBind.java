/*
 * Supplies the views and view types for each item of NewCustomerItemAdapter and binds item data to
 * the created list or drop-down view.
 */
package CommonClass.CommonUtils;

import android.content.Context;
import android.view.View;

public interface IItemDataBind {
	int getViewTypeCount();
	
	int getItemViewType(Object value);
	
	View GetItemView(Object value, Context con);
	
	View GetItemDropdownItemView(Object value, Context con);
	
	void Binder(Object value, int pos, View view, View Dview);
}
