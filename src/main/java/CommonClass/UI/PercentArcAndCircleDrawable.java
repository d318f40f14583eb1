/*
 * Draws a circle outline and, over it in arcColor, an arc covering percent of the full turn. The
 * arc starts at 180 degrees, the left side, and sweeps the angle increasing. The circle fits the
 * shorter side of the set rect and sits at the canvas's top-left.
 */
package CommonClass.UI;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;

public class PercentArcAndCircleDrawable implements ICustomerDraw {

	private Rect mrc=new Rect(0,0,0,0);	
	
	//圈圈 颜色
	private int circleColor=Color.BLACK;
	
	//百分比颜色
	private int arcColor=Color.BLACK;
	
	//百分比进度级别
	private int percent=0;
	
	//线的大小
	private int linewidth=1;
	
	public PercentArcAndCircleDrawable() {
		
		
		
	}
	public int getCircleColor() {
		return circleColor;
	}

	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	public int getArcColor() {
		return arcColor;
	}

	public void setArcColor(int arcColor) {
		this.arcColor = arcColor;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public int getLinewidth() {
		return linewidth;
	}

	public void setLinewidth(int linewidth) {
		this.linewidth = linewidth;
	}

	@Override
	public void draw(Canvas canvas) {
		if(mrc!=null){
			// Radius is half the shorter side minus the line width: a 100×60 rect with line width
			// 4 gives 26. A non-positive radius draws nothing.
			int R=mrc.width()/2-linewidth;
			if(mrc.width()>mrc.height()){
				R=mrc.height()/2-linewidth;
			}
			if(R>0){
				Paint Pt=new Paint();
				// 画圈
				Pt.setStrokeWidth(linewidth);
				Pt.setColor(circleColor);
				Pt.setStyle(Style.STROKE);
				Pt.setAntiAlias(true);
				// The center is at linewidth + R from the canvas origin, so only the rect's size,
				// not its left or top, affects placement.
				canvas.drawCircle(linewidth+R, linewidth+R, R, Pt);
				
				
				//画好圈圈之后填充百分比
				//设置画笔颜色
				Pt.setColor(arcColor);
				// Integer sweep: percent 33 gives 360 × 33 / 100 = 118 degrees.
				canvas.drawArc(new RectF(linewidth, linewidth, linewidth+R*2, linewidth+R*2), 
								180, 
								360*percent/100, false, Pt);
				
				
			}
		}
	}

	@Override
	public void SetRect(Rect range) {
		// Copies the four values, so later changes to range do not move this drawable.
		mrc.left = range.left;
		mrc.top = range.top;
		mrc.right = range.right;
		mrc.bottom = range.bottom;
	}

	@Override
	public Rect GetRect() {
		return mrc;
	}

}
