/*
 * Pairs a view created by NewCustomerItemAdapter with the position last bound to it. The adapter
 * finds each record by view reference and updates the position on every rebind.
 */
package CommonClass.CommonUtils;

import android.view.View;

class ViewBinderPosition {
    private int position = -1;
    private View _view = null;
    public ViewBinderPosition(int position,View _view)
    {
        this.position = position;
        this._view = _view;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public View get_view() {
        return _view;
    }

    public void set_view(View _view) {
        this._view = _view;
    }
}
