/*
 * Adapts a list of arbitrary objects for Android list and spinner widgets, passing view creation,
 * view types and binding to an IItemDataBind set with SetBinder. Each view the binder creates is
 * recorded with the position it was last bound to, so handlers can map a view, or a child found by
 * id, back to its item. Mutating methods call notifyDataSetChanged, which first runs the optional
 * ICustomerNotifyDataChangedEvent. The NoRefresh variants skip that call and leave the refresh to
 * the caller.
 */
package CommonClass.CommonUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class NewCustomerItemAdapter extends BaseAdapter {
    private ArrayList<Object> arr = new ArrayList<Object>();
    /**
     * Each record pairs a created view with its last bound position, and getEntityByView matches
     * records by reference.
     */
    private ArrayList<ViewBinderPosition> viewbind = new ArrayList<ViewBinderPosition>();
	private IItemDataBind mBind = null;
	private Context mcon = null;
    private ICustomerNotifyDataChangedEvent _notifyDataChanged = null;

    public NewCustomerItemAdapter(Context con)
    {
        mcon = con;
    }

    public void setNotifyDataChangedEvent(ICustomerNotifyDataChangedEvent notifyDataChanged)
    {
        _notifyDataChanged = notifyDataChanged;
    }

    public boolean Add(Object value)
    {
        boolean R = arr.add(value);
        notifyDataSetChanged();
        return R;
    }

    public void InsertAt(int index, Object value)
    {
        arr.add(index, value);
        notifyDataSetChanged();
    }

    public Object Remove(int index)
    {
        Object R = arr.remove(index);
        notifyDataSetChanged();
        return R;
    }
	public boolean Remove(Object object)
	{
		boolean R = arr.remove(object);
		notifyDataSetChanged();
		return R;
	}

    public void SetBinder(IItemDataBind IBinder) {
        mBind = IBinder;
    }
    public void Clear()
    {
        arr.clear();
        notifyDataSetChanged();
    }
    
	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		return arr.get(position);
	}

	/**
	 * Every position reports id 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	private ViewBinderPosition getEntityByView(View v)
	{
		ViewBinderPosition R = null;
		if(viewbind.size() >0)
		{
			ViewBinderPosition curr = null;
			for(int i=0;i<viewbind.size();i++)
			{
				curr = viewbind.get(i);
				if(curr.get_view() == v)
				{
					R = curr;
					break;
				}
			}
		}
		return R;
	}

	public int getViewBindPosition(View v)
	{
		int R = -1;
		ViewBinderPosition curr = getEntityByView(v);
		if(curr != null)
		{
			R = curr.getPosition();
		}
		return R;
	}

	/**
	 * Scans each recorded view for a child with subViewId that is the same object as subView, then
	 * returns the item at that view's position. A position outside 0..getCount()-1 lets the scan
	 * continue, which can end in null.
	 */
	public Object findSubViewBindObjectBySubViewId(int subViewId,View subView)
	{
		Object R = null;

		if(viewbind.size() >0 && subView != null)
		{
			ViewBinderPosition curr = null;
			for(int i=0;i<viewbind.size();i++)
			{
				curr = viewbind.get(i);
				View subV = curr.get_view().findViewById(subViewId);
				if(subV == subView)
				{
					if(curr.getPosition() > -1 && curr.getPosition() < getCount() )
					{
						R = getItem(curr.getPosition());
						break;
					}
				}
			}
		}

		return R;
	}

	public void removeAtNoRefresh(int index)
	{
		arr.remove(index);
	}

	public void addAtNoRefresh(int index,Object value)
	{
		arr.add(index, value);
	}

	/**
	 * Like findSubViewBindObjectBySubViewId, but returns the recorded row view itself and does not
	 * check its position.
	 */
	public View getItemRootView(int subViewId,View subView)
	{
		View R = null;

		if(viewbind.size() >0 && subView != null)
		{
			ViewBinderPosition curr = null;
			for(int i=0;i<viewbind.size();i++)
			{
				curr = viewbind.get(i);
				View subV = curr.get_view().findViewById(subViewId);
				if(subV == subView)
				{
					R = curr.get_view();
					break;
				}
			}
		}

		return R;
	}

	/**
	 * Returns null when v was not recorded here or when its stored position now lies past the end
	 * of the list.
	 */
	public Object getViewBindObject(View v)
	{
		Object R = null;
		int pos = getViewBindPosition(v);
		if(pos >-1 && pos < getCount())
			R = getItem(pos);
		return R;
	}

    /**
     * The callback runs before super, so it sees the change before observers redraw.
     */
    @Override
    public void notifyDataSetChanged() {
        if(_notifyDataChanged != null)
            _notifyDataChanged.BeforeDataChanged();
        super.notifyDataSetChanged();
    }

    /**
     * A new view from the binder is recorded with its position; for a recycled convertView, any
     * matching record gets the new position after binding. With no binder and no convertView, this
     * returns null.
     */
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View V = null;
		if(convertView!=null)
		{
			V = convertView;
		}
        else
        {
			if( mBind != null)
            {
                V = mBind.GetItemView(arr.get(position), mcon);
                viewbind.add(new ViewBinderPosition(position,V));
            }
        }
        if( mBind != null)
        {
            mBind.Binder(arr.get(position),position, V, null);
            ViewBinderPosition curr = getEntityByView(V);
            if(curr != null)
            {
                curr.setPosition(position);
            }
        }
		return V;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View V = null;
		if(convertView!=null)
		{
			V = convertView;
		}
		else
		{
			if( mBind != null)
			{
				V = mBind.GetItemDropdownItemView(arr.get(position), mcon);
				viewbind.add(new ViewBinderPosition(position,V));
			}
		}
		if( mBind != null)
		{
			// Passes the view as Dview and null as the item view, so the binder can tell drop-down
			// binding apart from list binding.
			mBind.Binder(arr.get(position),position,null,  V);
			ViewBinderPosition curr = getEntityByView(V);
			if(curr != null)
			{
				curr.setPosition(position);
			}
		}
		return V;
	}
	
	@Override
	public boolean isEmpty() {
		return arr.isEmpty();
	}

	@Override
	public int getItemViewType(int position) {
		int R =  (mBind != null) ? mBind.getItemViewType(arr.get(position)) : super.getItemViewType(position);
		return R;
	}

	@Override
	public int getViewTypeCount() {
		int R =  (mBind != null) ?   mBind.getViewTypeCount() : super.getViewTypeCount();
		// Clamps the count to at least 1, because list widgets need one or more view types.
		if(R<1)
		{
			R = 1;
		}
		return R;
	}
}
