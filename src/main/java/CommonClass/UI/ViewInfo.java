/*
 * Records a view with a left position and a data index. The constructor sets the position and
 * view, and the index starts at 0 until setDataIndex.
 */
package CommonClass.UI;

import android.view.View;

//当前绑定位置，项目等信息
class ViewInfo {
	
	private int left=0;
	
	private View v=null;

	//数据项索引
	private int dataIndex=0;
	
	public ViewInfo(int left, View v) {
		super();
		this.left = left;
		this.v = v;
	}
	

	public void setV(View v) {
		this.v = v;
	}
	

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public View getV() {
		return v;
	}
	public int getDataIndex() {
		return dataIndex;
	}


	public void setDataIndex(int dataIndex) {
		this.dataIndex = dataIndex;
	}
	
	
	
	

}
