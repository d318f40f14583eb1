/*
 * Pairs one view with one arbitrary object. It only stores both references behind getters and
 * setters.
 */
package CommonClass.UI;

import android.view.View;

//view 和obj绑定
class ObjectBinder{
	
	private View v=null;
	
	private Object obj=null;

	public ObjectBinder(View v, Object obj) {
		super();
		this.v = v;
		this.obj = obj;
	}

	public View getV() {
		return v;
	}

	public void setV(View v) {
		this.v = v;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
	

}
