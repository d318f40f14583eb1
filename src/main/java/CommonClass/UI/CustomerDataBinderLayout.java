/*
 * A LinearLayout that holds one inner ViewGroup and fills it from an adapter, with one child per
 * item and children reused by view type. setObserverView must come before setAdapter, which throws
 * otherwise. The adapter's DataSetObserver rebuilds on every change. Used views move into per-type
 * pools and are detached, and each position then gets a view from getView with a pooled view of
 * its type as convertView. Reused or new views are appended in position order, and pooled views
 * left unused stay detached but are kept.
 */
package CommonClass.UI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CustomerDataBinderLayout extends LinearLayout {
	
	private ViewGroup mView=null;
	
	public void setObserverView(ViewGroup observerView)
	{
		// Only the first non-null view is taken, and later calls leave it in place. It is sized to
		// match this layout.
		if(observerView==null)
		{
			throw new RuntimeException("observerView 不能为空");
		}
		if(mView==null) {
			mView=observerView;
			// The inner group's own layout params are replaced with MATCH_PARENT in both
			// directions.
			mView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			super.addView(mView);
		}
	}
	
	/**
	 * 刷新当前类型的view
	 * @param currType
	 */
	private void DoneViewByType(int currType,int position) {	
			// Takes the oldest pooled view of this type, or null when the pool is empty.
			ArrayList<View> currTypeUnusedViews=unUsedViews.get(currType);
			View view=null;
			if(currTypeUnusedViews!=null&& currTypeUnusedViews.size()>0)
				view=currTypeUnusedViews.remove(0);
			view=madp.getView(position, view, mView);
			// A null from getView aborts the whole pass with an exception, so items after it get
			// no view.
			if(view==null) {
				Log.e("CustomerDataBinder","getView不能f返回为空");
				throw new RuntimeException("subView不能为空");
			}
			ArrayList<View> currTypeUsedViews=usedViews.get(currType);
			if(currTypeUsedViews==null) {
				currTypeUsedViews=new ArrayList<>();
				usedViews.put(currType, currTypeUsedViews);
			}
			currTypeUsedViews.add(view);
			// Views reused from the pool were detached earlier in the pass and are appended again
			// here.
			if(mView!=null&&mView.indexOfChild(view)<0)
				mView.addView(view);
	}
	
	
	/**
	 * Only onChanged rebuilds. onInvalidated changes nothing here.
	 */
	private DataSetObserver observer=new DataSetObserver() {
		@Override
		public void onChanged() {
			super.onChanged();
			DataChanged();
		}		
		@Override
		public void onInvalidated() {
			super.onInvalidated();
		}
	};
		
		/**
		 * Example: three items of types 0, 0 and 1 change to two of type 0. Both type-0 views are
		 * reused, and the type-1 view stays in its pool and is detached.
		 */
		private void DataChanged() {
			if(madp!=null)
			{
				setAllUsedToUnused();
				clearChildViewsFromUnusedMap();
				if(madp.getCount()>0)
				{
						// getCount is called again on every loop test.
						for(int i=0;i<madp.getCount();i++)
						{
							int currType=madp.getItemViewType(i);
							DoneViewByType(currType,i);
						}
				}
				// Detaches the pooled views that were not reused in this pass.
				clearChildViewsFromUnusedMap();
			}
		}
	
	private void clearChildViewsFromUnusedMap() {
		Iterator<Map.Entry<Integer, ArrayList<View>>> it = unUsedViews.entrySet().iterator();
		while(it.hasNext()) {
			Map.Entry<Integer, ArrayList<View>> curr =it.next();
			for(int i=0;i<curr.getValue().size();i++) {
				View currView = curr.getValue().get(i);
				if(mView!=null&&mView.indexOfChild(currView)>-1)
					mView.removeView(currView);
			}
		}	
	}

	Map<Integer, ArrayList<View>> usedViews=new HashMap<Integer, ArrayList<View>>();
	/**
	 * Per-type pools that persist across passes and are cleared only in setAdapter.
	 */
	Map<Integer, ArrayList<View>> unUsedViews=new HashMap<Integer, ArrayList<View>>();
	private Adapter madp=null;
	private void setAllUsedToUnused() {
		Iterator<Map.Entry<Integer, ArrayList<View>>> it=usedViews.entrySet().iterator();
		while(it.hasNext())
		{
			Map.Entry<Integer, ArrayList<View>> curr = it.next();
			ArrayList<View> currTypeViews=unUsedViews.get(curr.getKey());
			if(currTypeViews==null) {
				currTypeViews=new ArrayList<>();
				unUsedViews.put(curr.getKey(), currTypeViews);
			}
			for(int i=0;i<curr.getValue().size();i++) {
				View currView=curr.getValue().get(i);
				// Prevents the same view from being pooled twice.
				if(!currTypeViews.contains(currView))
					currTypeViews.add(currView);
			}
			// Empties the used lists so the next pass rebuilds them.
			curr.getValue().clear();
		}
	}

	private void clearChilds() {
		if(mView!=null)
		{
			while(mView.getChildCount()>0)
			{
				mView.removeViewAt(0);
			}
		}
	}

	public void setAdapter(Adapter adp)
	{
		if(mView==null) {
			// setObserverView must have been called first.
			throw new RuntimeException("observerView 不能为空");
		}
		else {
			// A null adapter only unregisters the old one and leaves the children as they are.
			if(madp!=null){
				madp.unregisterDataSetObserver(observer);
			}
			madp=adp;
			if(madp!=null)
			{
				madp.registerDataSetObserver(observer);
				// Removes every child of the inner group, including ones not added here, and
				// forgets the views of the previous adapter.
				clearChilds();
				usedViews.clear();
				unUsedViews.clear();
				// Builds the children at once, before setAdapter returns.
				observer.onChanged();	
			}
		}
	}
	
	@SuppressLint("NewApi")
	public CustomerDataBinderLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CustomerDataBinderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomerDataBinderLayout(Context context)
	{
		super(context);
	}

	
}
