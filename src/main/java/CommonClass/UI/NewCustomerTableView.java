/*
 * A ViewGroup that lays its children out as a grid, row by row, with columnCount equal-width
 * columns and rows of rowHeight pixels. onMeasure forces its own height to rowHeight times the
 * number of rows needed. It then measures every child to exactly one cell. onLayout places child i
 * at column i % columnCount and row i / columnCount.
 */
package CommonClass.UI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

//这是类似于表格的自定义视图
public class NewCustomerTableView extends ViewGroup{

	
	private int columnCount=2;//默认两列
	private int rowHeight=50;//默认50
	
	
	
	@SuppressLint("NewApi")
	public NewCustomerTableView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public NewCustomerTableView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public NewCustomerTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewCustomerTableView(Context context) {
		super(context);
	}
	
	public int getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public int getRowHeight() {
		return rowHeight;
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Checked before the division below, which would otherwise throw on zero columns.
		if(columnCount<=0)
			throw new RuntimeException("列数不能小于等于0");
		// Ceiling division: 5 children in 2 columns gives 2 rows, then the remainder bumps it to
		// 3.
		int rowcount=getChildCount()/columnCount;
		if(getChildCount()%columnCount>0)
			rowcount++;
		
		if(rowHeight<0){
			throw new RuntimeException("行的高度不能小于0");
		}
		
		
		// Width follows the parent's spec, but height is made EXACTLY rows × rowHeight whatever
		// the parent asked: 3 rows of 50 give 150.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight*rowcount, MeasureSpec.EXACTLY));
		
		// Cell width uses integer division, so 101 px over 2 columns gives 50-px cells and one
		// unused pixel.
		int cdwdspec=MeasureSpec.makeMeasureSpec(this.getMeasuredWidth()/this.columnCount, MeasureSpec.EXACTLY);
		int cdhtspec=MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY);
		for(int i=0;i<getChildCount();i++){
			View currV=getChildAt(i);
			LayoutParams lp=currV.getLayoutParams();
			// Each child's own size settings are overwritten with MATCH_PARENT on every measure
			// pass.
			if(lp==null){
				lp=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			}else{
				lp.width=LayoutParams.MATCH_PARENT;
				lp.height=LayoutParams.MATCH_PARENT;
			}
			currV.setLayoutParams(lp);
			currV.measure(cdwdspec, cdhtspec);
		}
	}
	
	
	

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		if(columnCount<=0)
			throw new RuntimeException("列数不能小于等于0");
		int rowcount=getChildCount()/columnCount;
		if(getChildCount()%columnCount>0)
			rowcount++;
		
		for(int y=0;y< rowcount;y++){
			for(int x=0;x<columnCount;x++){
				// Row-major index: column 1 of row 2 with 2 columns is child 5. The last row may
				// have empty cells.
				int index=x+y*columnCount;
				if(index<getChildCount()){
					View cur=getChildAt(index);
					
					// Coordinates are relative to this view, so l and t are not used. The child's
					// measured width equals the cell width from onMeasure.
					cur.layout(x*cur.getMeasuredWidth(), 
								rowHeight*y, 
								x*cur.getMeasuredWidth()+cur.getMeasuredWidth(),
								y*rowHeight+cur.getMeasuredHeight());

				}
				
				
			}
		}
		
		
		
	}

}
