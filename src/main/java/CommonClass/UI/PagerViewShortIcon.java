/*
 * A page-indicator view that draws itemCount dots in a horizontal row. The selected dot uses
 * selColor and the rest normalColor, all at half alpha. Dot diameter and gap start as dp values
 * converted to pixels in every constructor. setItemCount resizes the layout params so the row fits
 * exactly.
 */
package CommonClass.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

//分页控件
public class PagerViewShortIcon  extends View{

	
	private int itemCount=0;//个数 作为标识
	
	private int wd=7;	//item圆圈的直径
	
	private int step=5;//2个和相邻的间隔
	
	private float density=1.0f;
	
	private int selindex=-1;//当前选中项目
	
	private int normalColor=Color.argb(255, 125, 125, 125);
	
	private int selColor=Color.argb(255, 0,255, 0);
	
	
	
	public PagerViewShortIcon(Context context) {
		super(context);
		this.density=getdensity(context);
		// dp to px with rounding: at density 2.0, 7 becomes 14 and the gap 5 becomes 10. setWd
		// later takes pixels unconverted.
		wd=(int)( wd*density+0.5f);
		step=(int)( step*density+0.5f);
	}

	public PagerViewShortIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.density=getdensity(context);
		wd=(int)( wd*density+0.5f);
		step=(int)( step*density+0.5f);
	}

	public PagerViewShortIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.density=getdensity(context);
		wd=(int)( wd*density+0.5f);
		step=(int)( step*density+0.5f);
	}
	
	
	

	public int getWd() {
		return wd;
	}

	public void setWd(int wd) {
		this.wd = wd;
	}

	public int getNormalColor() {
		return normalColor;
	}

	public void setNormalColor(int normalColor) {
		this.normalColor = normalColor;
	}

	public int getSelColor() {
		return selColor;
	}

	public void setSelColor(int selColor) {
		this.selColor = selColor;
	}

	//设置item 个数 标识来调整控件大小
	public void setItemCount(int count){
		itemCount=count;
		if(itemCount>0){
			
			// Dots plus the gaps between them: 3 dots of 14 with gaps of 10 give 42 + 20 = 62 px
			// wide.
			int nw=itemCount*wd+ (itemCount-1)*step;
			ViewGroup.LayoutParams lp=this.getLayoutParams();
			// Without layout params, for example before the view is added to a parent, the count
			// is stored but no resize happens.
			if(lp!=null){
				lp.width=nw;
				lp.height=wd;
				this.setLayoutParams(lp);
			}
		}
	}
	
	public void setSelect(int index){
		// Out-of-range indexes are ignored and the previous selection stays, so set the count
		// before selecting.
		if(index>-1 && index<itemCount){
			selindex=index;
			invalidate();
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void draw(Canvas canvas) {
	
		super.draw(canvas);
		Rect rc=new Rect();
		if(itemCount>0){
			int y=0;
			for(int i=0;i<itemCount;i++){
				int x=0;
				if(i==0){
					x=0;
				}else{
					// The same formula also gives 0 for i == 0: dot i starts at (wd + step) × i.
					x=(wd+step)*i;
				}
				rc.left=x;
				rc.top=y;
				rc.right=x+wd;
				rc.bottom=wd;
				if(selindex==i){
					Paint p=new Paint();
					p.setColor(selColor);
					// Alpha is set after the color, so either color's own alpha is replaced by
					// 125.
					p.setAlpha(125);
					p.setAntiAlias(true);
					// Integer halves: a 7-px diameter gives center offset 3 and radius 3.
					canvas.drawCircle(wd/2+x, wd/2+y, wd/2, p);
				}else{
					Paint p=new Paint();
					p.setColor(normalColor);
					p.setAlpha(125);
					p.setAntiAlias(true);
					canvas.drawCircle(wd/2+x, wd/2+y, wd/2, p);
				}
			}
		}
	}
	
	
	private float getdensity(Context con){
		//获取屏幕的缩放率  
	    return con.getResources().getDisplayMetrics().density;  
	}
}
