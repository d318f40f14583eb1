/*
 * A view that shows one of two images, one for the normal state and one for the checked state, and
 * flips between them on each touch-down inside its bounds. A bitmap that carries a nine-patch
 * chunk is wrapped in a NinePatchDrawable whose bounds follow the view size in onSizeChanged. A
 * plain bitmap is stretched over the whole view. SetChecked is the single place the state changes:
 * it notifies the change listener only on a real flip and then redraws. The flag is kept across
 * save and restore through CustomerCheckedBoxSaveState.
 */
package CommonClass.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomerCheckedBox extends View {

	public CustomerCheckedBox(Context con){
		super(con,null,0);
	}
	
	public CustomerCheckedBox(Context con,AttributeSet attrs)
	{
		super(con,attrs);
	}

	public CustomerCheckedBox(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private boolean _ischecked=false;
	private Bitmap _normalImg=null;
	private Bitmap _CheckedImg=null;
	private NinePatchDrawable _normalImgNinePatch=null;
	private NinePatchDrawable _CheckedImgNinePatch=null;
	private ICustomerCheckBoxeChangedEvent meve=null;
	private ICheckBoxClickEvent clickeve=null;
	/**
	 * An arbitrary caller object carried by the view; the view itself never reads it.
	 */
	private Object _attach=null;
	
	public void SetOnCheckedChangeListener(ICustomerCheckBoxeChangedEvent listener)
	{
		meve=listener;
	}
	
	public Object GetAttachment()
	{
		return _attach;
	}
	public void SetAttachment(Object attachment)
	{
		_attach=attachment;
	}
	
	public void SetOnClickEventListener(ICheckBoxClickEvent listener)
	{
		clickeve=listener;
	}
	
	
	public void SetChecked(boolean checked)
	{
		// The XOR is true only when the value really changes. For example, true^true is false, so
		// calling SetChecked(true) twice fires the listener once, but both calls still redraw.
		boolean ischange=_ischecked^checked;
		_ischecked=checked;
		if(meve!=null&&ischange)
		{
			meve.onChanged(this, checked);
		}
		invalidate();
	}
	public boolean IsChecked()
	{
		return _ischecked;
	}
	
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if(_normalImgNinePatch!=null)
		{
			// A drawable draws only inside its bounds, and its default bounds are empty, so
			// without this a nine-patch would draw nothing.
			_normalImgNinePatch.setBounds(new Rect(0,0,getWidth(),getHeight()));
		}
		if(_CheckedImgNinePatch!=null)
		{
			_CheckedImgNinePatch.setBounds(new Rect(0,0,getWidth(),getHeight()));
		}
		
		
	}
	
	public void SetImage(Bitmap NormalImage,Bitmap CheckedImage)
	{
		_normalImg=NormalImage;
		_CheckedImg=CheckedImage;
		// Both images must be non-null. A bitmap without a nine-patch chunk is drawn as a plain
		// scaled bitmap.
		// Nine-patches of earlier images are dropped, and new ones get the current size at once.
		_normalImgNinePatch=null;
		_CheckedImgNinePatch=null;
		byte[] nmchunk=_normalImg.getNinePatchChunk();
		if(nmchunk!=null)
			_normalImgNinePatch=new NinePatchDrawable(new NinePatch(_normalImg,nmchunk,null));
		byte[] selchunk=_CheckedImg.getNinePatchChunk();
		if(selchunk!=null)
			_CheckedImgNinePatch=new NinePatchDrawable(new NinePatch(_CheckedImg,selchunk,null));
		onSizeChanged(getWidth(),getHeight(),getWidth(),getHeight());
		invalidate();
	}
	
	@Override
	protected Parcelable onSaveInstanceState() {
		CustomerCheckedBoxSaveState css=new CustomerCheckedBoxSaveState(super.onSaveInstanceState(),_ischecked);
		return css;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The cast assumes the state came from this class's onSaveInstanceState; any other
		// Parcelable throws ClassCastException.
		CustomerCheckedBoxSaveState cstate=(CustomerCheckedBoxSaveState)state;
		super.onRestoreInstanceState(cstate.getSuperState());
		_ischecked=cstate.GetValue();
	}
	


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A nine-patch wins over the plain bitmap. With no image set, nothing is drawn.
		if(_ischecked)
		{
			if(_CheckedImgNinePatch!=null)
				_CheckedImgNinePatch.draw(canvas);
			else if(_CheckedImg!=null)
				canvas.drawBitmap(_CheckedImg, null, new RectF(0f,0f,getWidth(),getHeight()), null);
		}
		else
		{
			if(_normalImgNinePatch!=null)
				_normalImgNinePatch.draw(canvas);
			else if(_normalImg!=null)
				canvas.drawBitmap(_normalImg, null, new RectF(0f,0f,getWidth(),getHeight()), null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean ret=true;
		// A disabled box does not toggle and falls back to the default View handling.
		if(isEnabled()==false)
			return super.onTouchEvent(event);
		// Only ACTION_DOWN toggles. Move and up events are still consumed, since ret stays true,
		// so the view keeps receiving the gesture.
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			Rect rc=new Rect();
			rc.left=0;
			rc.top=0;
			rc.bottom=getHeight();
			rc.right=getWidth();
			// The touch point is truncated to int. A down at (-1, 5) is outside the rect and
			// changes nothing.
			if(rc.contains((int)event.getX(), (int)event.getY()))
			{
				if(_ischecked)
				{
					SetChecked(false);
				}
				else
				{
					SetChecked(true);
				}
				// Runs after SetChecked, so the change listener has already fired and the click
				// listener gets the new state.
				if(clickeve!=null)
					clickeve.onClick(this, _ischecked);
			}
		}
		return ret;
	}
	
	
}
