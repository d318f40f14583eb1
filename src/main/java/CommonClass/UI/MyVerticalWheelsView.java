/*
 * A vertical wheel picker whose reported current item never points past the adapter's last item.
 * Reading the position clamps it, and so can scroll the wheel. The clamp also runs after every
 * items-layout invalidation. Setting an adapter then tells change listeners the resulting
 * position.
 */
package CommonClass.UI;

import android.content.Context;
import android.util.AttributeSet;

import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.WheelViewAdapter;

public class MyVerticalWheelsView extends WheelVerticalView {

	public MyVerticalWheelsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyVerticalWheelsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyVerticalWheelsView(Context context) {
		super(context);
	}

	@Override
	public int getCurrentItem() {
		// This getter has side effects. With 5 items and a stored index of 7, it returns 4 and
		// animates the wheel to 4. With no adapter, it stores and returns -1.
		int cu=super.getCurrentItem();
		if(this.getViewAdapter()!=null){
			if(cu>=this.getViewAdapter().getItemsCount()){
				cu=this.getViewAdapter().getItemsCount()-1;
				super.setCurrentItem(cu, true);
			}
		}else{
			cu=-1;
			super.setCurrentItem(cu);
		}
		return cu;
	}

	@Override
	public void invalidateItemsLayout(boolean clearCaches) {
		super.invalidateItemsLayout(clearCaches);
		// Called only for its clamping side effect, since re-laid-out items may now be fewer than
		// the stored index.
		this.getCurrentItem();
	}

	@Override
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		super.setViewAdapter(viewAdapter);
		// Listeners receive the same index as old and new value. A missing adapter (-1) skips the
		// notification.
		if(getCurrentItem()>-1){
			this.notifyChangingListeners(getCurrentItem(), getCurrentItem());
		}
	}
	

}
