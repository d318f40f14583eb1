/*
 * Pairs an integer type tag with an arbitrary object, set through the two-argument constructor or
 * the setters. The empty constructor leaves type 0 and object null.
 */
package CommonClass.UI;

//这是一个简单的辅助类，用作 装载 对象
public class SimpleListViewItemObject {

	private int itemType=0;//标识 辨认等
	private Object obj=null;//包装的对象 
	
	public SimpleListViewItemObject() {
		

	}

	public SimpleListViewItemObject(int itemType, Object obj) {
		super();
		this.itemType = itemType;
		this.obj = obj;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
	
	
	

}
