/*
 * Feeds a spinner wheel from an in-memory list of arbitrary objects, and leaves view creation and
 * data binding to an IItemDataBind. Add and clear change the list and then call
 * notifyDataChangedEvent so the wheel redraws. For the wheel's view request, the view getter
 * reuses convertView when one is given, or else asks the binder for a new view, and then binds the
 * object at that index into it.
 */
package CommonClass.UI;

import CommonClass.CommonUtils.IItemDataBind;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import antistatic.spinnerwheel.adapters.AbstractWheelAdapter;

import java.util.LinkedList;

public class CustomerWheelAdapter extends AbstractWheelAdapter {
    private Context mcon = null;
    private IItemDataBind mBind = null;
    private LinkedList<Object> arr = new LinkedList<Object>();

    public CustomerWheelAdapter(Context con) {
        mcon = con;
    }

    @Override
    public int getItemsCount() {

        return arr.size();
    }

    public boolean Add(Object obj) {
        boolean R = arr.add(obj);
        notifyDataChangedEvent();
        return R;
    }

    /**
     * Out-of-range indexes give null instead of throwing; with three items, index 3 or -1 returns
     * null.
     */
    public Object getItem(int index) {
        return index > -1 && index < arr.size() ? arr.get(index)
                : null;
    }

    public void SetBinder(IItemDataBind IBinder) {
        mBind = IBinder;
    }

    public void clear() {
        arr.clear();
        notifyDataChangedEvent();
    }

    /**
     * With no binder set and no convertView, nothing is created and null is returned.
     */
    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        View V = null;
        if (convertView != null) {
            V = convertView;
        } else {
            if (mBind != null) {
                V = mBind.GetItemView(arr.get(index), mcon);
            }
        }

        if (mBind != null) {
            mBind.Binder(arr.get(index), index, V, null);
        }

        return V;
    }
}
