/*
 * Draws a bitmap at the top-left of the canvas, scaled with its aspect ratio kept so neither side
 * exceeds mRange. The size is recomputed on each draw.
 */
package CommonClass.UI;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

//缩放图片的类
public class ScaleImageCustomerDrawable implements ICustomerDraw{

	private Rect mrc=new Rect();
	private int mRange=0;//缩放幅度最大尺寸
	private Bitmap mbmp=null;
	
	public ScaleImageCustomerDrawable(int Range,Bitmap bmp){
		this.mRange=Range;
		this.mbmp=bmp;
	}

	@Override
	public void draw(Canvas canvas) {
		// Each draw overwrites the rect given through SetRect with the scaled size at 0,0.
		Point pt=calculateRange();
		mrc.left=0;
		mrc.top=0;
		mrc.right=pt.x;
		mrc.bottom=pt.y;
		if(mbmp!=null)
			canvas.drawBitmap(mbmp, null, mrc, null);
	}
	//根据图片尺寸缩放图片的大小
	private Point calculateRange(){
		int newwd=0;
		int newht=0;
		// A null or empty bitmap, or a non-positive range, gives 0×0.
		if(this.mbmp!=null  && this.mbmp.getWidth()>0 && this.mbmp.getHeight()>0 && mRange>0 ){
			// A 200×400 bitmap with range 300 keeps width 200, then height is capped to 300 and
			// width becomes 150. A 600×300 bitmap becomes 300×150.
			if(mRange>=this.mbmp.getWidth()){
				newwd=this.mbmp.getWidth();
				newht=this.mbmp.getHeight();
				if(newht>mRange){
					newht=mRange;
					newwd=this.mbmp.getWidth()*newht/this.mbmp.getHeight();
				}
			}else{
				newwd=this.mRange;
				newht=this.mbmp.getHeight()*newwd/this.mbmp.getWidth();
				if(newht>mRange){
					newht=mRange;
					newwd=this.mbmp.getWidth()*newht/this.mbmp.getHeight();
				}
			}
			
		}
		return new Point(newwd,newht);
	}
	
	
	@Override
	public void SetRect(Rect range) {
		mrc.top = range.top;
		mrc.left = range.left;
		mrc.right = range.right;
		mrc.bottom= range.bottom;
	}

	@Override
	public Rect GetRect() {
		return mrc;
	}

}
