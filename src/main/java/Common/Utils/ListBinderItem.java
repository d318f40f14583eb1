/*
 * Pairs a list entry's data object with the View that shows it, so an event on a View can be
 * traced back to its data; getItemByView scans in list order, matches by View identity (==) and
 * returns the first match, or null for a null list or no match.
 */
package Common.Utils;

import android.view.View;

import java.util.ArrayList;

public class ListBinderItem {
	// 某个List项对应的消息
		private Object _data = null;
		// 对应的View
		private View _v = null;
		public ListBinderItem(Object data,View v)
		{
			_data = data;
			_v = v;
		}
	   
		public Object get_data() {
			return _data;
		}
		public void set_data(Object _data) {
			this._data = _data;
		}
		
		
		public View get_v() {
			return _v;
		}
		public void set_v(View _v) {
			this._v = _v;
		}
		
		public static ListBinderItem getItemByView(ArrayList<ListBinderItem> coll,View v)
		{
			if(coll!=null)
			{
				for(int i=0;i<coll.size();i++)
				{
					ListBinderItem curr = coll.get(i);
					
					if(curr.get_v()==v)
					{
						return curr;
					}
				}
			}
			return null;
		}
}
