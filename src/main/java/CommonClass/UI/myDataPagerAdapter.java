/*
 * Shows a list of data objects as ViewPager pages and reuses page views. Items live in data. A
 * binder whose view is attached to the pager sits in useV, and binders from destroyed pages wait
 * in unuseV. instantiateItem takes the oldest recycled binder, or asks the IPagerDataBinder to
 * create a view, then binds the item to it. destroyItem puts the binder back in the pool.
 * getItemPosition returns POSITION_NONE, so every data change rebuilds all visible pages.
 */
package CommonClass.UI;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

public class myDataPagerAdapter extends PagerAdapter {
	/**
	 * Page items in page order; duplicates are allowed, but Add skips null.
	 */
	private LinkedList<Object> data=new LinkedList<Object>();
	/**
	 * Binders whose views are attached to the pager; lookups match views by reference.
	 */
	private LinkedList<ObjectBinder> useV=new LinkedList<ObjectBinder>();
	/**
	 * Binders from destroyed pages, reused first-in first-out by instantiateItem.
	 */
	private LinkedList<ObjectBinder> unuseV=new LinkedList<ObjectBinder>();
	private IPagerDataBinder mbind=null;
	public myDataPagerAdapter(IPagerDataBinder bind){
		mbind=bind;
	}
	
	public void Add(Object value){
		if(value!=null){
			data.add(value);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Removes the first equal item and notifies even when nothing matched.
	 */
	public void Remove(Object value){
		data.remove(value);
		notifyDataSetChanged();
	}
	
	/**
	 * LinkedList.remove throws IndexOutOfBoundsException when pos is outside 0..size-1.
	 */
	public Object RemoveAt(int pos){
		Object R=data.remove(pos);
		notifyDataSetChanged();
		return R;
	}
	
	public void clear(){
		data.clear();
		notifyDataSetChanged();
	}
	
	public Object getItem(int index){
		return data.get(index);
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so a reference comparison is
		// enough.
		return view==object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The binder goes back to the pool only when the container is non-null, and it keeps its
		// old object until it is reused.
		if(object instanceof View){
			View curr=(View)object;
			if(container!=null){
				container.removeView(curr);
			    ObjectBinder used=getBinderWithViewInUse(curr);
			    if(used!=null){
			    	unuseV.add(used);
			    	useV.remove(used);
			    }
			}
		}
	}
	
	private ObjectBinder getBinderWithViewInUnuse(View v){
		if(unuseV.size()>0){
			for(int i=0;i<unuseV.size();i++){
				ObjectBinder curr=unuseV.get(i);
				if(curr.getV()==v){
					return curr;
				}
			}
		}
		return null;
	}
	
	/**
	 * Uses equals to find the first attached page bound to Obj; returns null if Obj is not on an
	 * attached page.
	 */
	public View getBinderViewWithView(Object Obj){
		if(useV.size()>0){
			for(int i=0;i<useV.size();i++){
				ObjectBinder curr=useV.get(i);
				if(curr.getObj()!=null&&curr.getObj().equals(Obj)){
					return curr.getV();
				}
			}
		}
		return null;
	}
	
	private ObjectBinder getBinderWithViewInUse(View v){
		if(useV.size()>0){
			for(int i=0;i<useV.size();i++){
				ObjectBinder curr=useV.get(i);
				if(curr.getV()==v){
					return curr;
				}
			}
		}
		return null;
	}
	@Override
	public int getItemPosition(Object object){
		return POSITION_NONE;
	}
	@Override
	public CharSequence getPageTitle(int position){
		if(mbind!=null&&position>-1&&position<data.size()){
			return mbind.getTitle(data.get(position));
		}
		return super.getPageTitle(position);
	}
	
	public Object getBindObjectWithView(View v){
		if(useV.size()>0){
			for(int i=0;i<useV.size();i++){
				ObjectBinder curr=useV.get(i);
				if(curr.getV()==v){
					return curr.getObj();
				}
			}
		  }
		return null;
	}
	
	/**
	 * Looks for subviewid inside each attached page and compares the result with subv by
	 * reference, so a child view's listener can find its page's item; only the first view with
	 * that id in a page can match.
	 */
	public Object findBindObjectWithSubViewId(View subv,int subviewid){
		if(useV.size()>0){
			for(int i=0;i<useV.size();i++){
				ObjectBinder curr=useV.get(i);
			    View pV=curr.getV();
			    View currentSubView=pV.findViewById(subviewid);
			    if(currentSubView!=null&&currentSubView==subv){
			    	return curr.getObj();
			    }
			}
		}
        return null;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if(container!=null){
			   ObjectBinder curr=null;
			   // A recycled binder gets the new position's item before it is bound; with no pool
			   // and no binder, curr stays null and null is returned.
			   if(unuseV.size()>0){
				   curr=unuseV.removeFirst();
				   curr.setObj(data.get(position));
				   useV.add(curr);
			   }else if(mbind!=null){
				   View currV=mbind.CreateView(container.getContext());
				   curr=new ObjectBinder(currV,data.get(position));
				   useV.add(curr);
			   }
			   if(curr!=null){
			      container.addView(curr.getV());
			   }
			   // Binding runs for both new and recycled views, so a reused view never shows its
			   // previous item.
			   if(curr!=null&&mbind!=null){
				   mbind.BindItem(curr.getV(), curr.getObj());
			   }
			   if(curr!=null){
			      return curr.getV();
			   }
		}
		return null;
	}
}
