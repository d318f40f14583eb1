package CommonClass.UI;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Log;

public class BackgroundScaleDrawable implements ICustomerDraw {
	private NinePatchDrawable back = null;
	/**
	 * getNinePatchChunk gives null when the bitmap was not decoded as a nine-patch. That case is
	 * only logged, and the piece then draws nothing.
	 */
	public BackgroundScaleDrawable(Bitmap bitmap)
	{
		byte[] chunk = bitmap.getNinePatchChunk();
		
		if(chunk!=null)
		back = new NinePatchDrawable(
		   new NinePatch(bitmap,chunk,null));
		
		if(chunk==null)
			{
			
			Log.e("dd", "chunk");
			
			}
	}
	@Override
	public void draw(Canvas canvas) {
		if(back!=null)
			back.draw(canvas);
	}

	@Override
	public void SetRect(Rect range) {
		if(back!=null)
			back.setBounds(range);
	}

	@Override
	public Rect GetRect() {
		return back!=null?back.getBounds():new Rect();
	}

}
