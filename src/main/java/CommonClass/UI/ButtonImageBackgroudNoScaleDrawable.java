/*
 * Drawable that stretches one of two bitmaps over its bounds, using the hot image while its host
 * view is pressed, and that tracks the press by making itself the host's touch listener.
 */
package CommonClass.UI;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public class ButtonImageBackgroudNoScaleDrawable extends Drawable implements
		View.OnTouchListener {

	private View mv = null;
	
	public ButtonImageBackgroudNoScaleDrawable(View HostView,Bitmap normal,Bitmap hot){
		mv = HostView;
		_normalImage = normal;
		_hotImage = hot;
		// Setting this replaces any touch listener the host had before.
		if(mv!=null)
		mv.setOnTouchListener(this);
	}
	private Bitmap _normalImage = null;
	private Bitmap _hotImage = null;
	private boolean _ispressed = false;
	@Override
	public void draw(Canvas canvas) {
		// A null image for the current state draws nothing; there is no fallback to the other
		// image.
		if(_ispressed)
		{
			if(_hotImage!=null)
				canvas.drawBitmap(_hotImage, null,
					getBounds(), null);
		}
		else
		{
			if(_normalImage!=null)
			canvas.drawBitmap(_normalImage, null,
					getBounds(), null);
		}
	}

	@Override
	public int getOpacity() {
		
		return 0;
	}

	@Override
	public void setAlpha(int alpha) {
		
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		
	}

	/**
	 * Down sets the pressed state, and up, cancel or outside clears it before the host is redrawn;
	 * returning false lets the view's own touch handling still run.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			this._ispressed =true;
		}

		if(event.getAction()==MotionEvent.ACTION_UP)
		{
			this._ispressed =false;
		}
		if(event.getAction()==MotionEvent.ACTION_CANCEL)
		{
			this._ispressed =false;
		}
		if(event.getAction()==MotionEvent.ACTION_OUTSIDE)
		{
			this._ispressed =false;
		}
		if(mv!=null)
		{
			mv.invalidate();
		}
		return false;
	}

}
