/*
 * Draws white text centered horizontally within the bounds set through SetRect. The vertical
 * position comes from SetTextTop, not from the bounds.
 */
package CommonClass.UI;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

//在区域内水平居中绘制文字
public class StringBackGroundDraw  implements ICustomerDraw {

	private String mtext="";	
	private Rect mbounds=null;
	private int mtextdrawheight=0;
	private int mfontsize=15;
	public StringBackGroundDraw(){
		mbounds=new Rect();
		mbounds.left=0;
		mbounds.top=0;
		mbounds.bottom=0;
		mbounds.right=0;
	}
	//显示文字 设置
	public void SetText(String text){
		mtext=text;
	}
	//设置文字顶部位置
	public void SetTextTop(int value){
		this.mtextdrawheight=value;
	}
	
	public void SetFontSize(int value){
		mfontsize=value;
	}

	@Override
	public void draw(Canvas canvas) {
		// Null or empty text draws nothing.
		if(mtext!=null && !mtext.equals("")){
			//画文字
			Paint P=new Paint();
			P.setTextSize(this.mfontsize);
			int len=(int)P.measureText(this.mtext);
			P.setColor(Color.WHITE);//白色
			if(len>0){
				// Bounds 0..200 with text 80 px wide give left 60. Text wider than the bounds
				// starts left of bounds.left.
				int left=mbounds.left+(mbounds.width()-len)/2;
				// The baseline sits one font size below the set top value.
				canvas.drawText(mtext, left, mtextdrawheight+mfontsize, P);				
			}
		}
	}

	@Override
	public void SetRect(Rect range) {
		mbounds.left=range.left;
		mbounds.top=range.top;
		mbounds.bottom=range.bottom;
		mbounds.right=range.right;
	}

	@Override
	public Rect GetRect() {
		return mbounds;
	}

}
