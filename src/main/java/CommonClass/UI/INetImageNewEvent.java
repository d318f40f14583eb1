/*
 * Callback that gives an image view the bitmap to attach to it.
 */
package CommonClass.UI;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface INetImageNewEvent {
 public void onImageToAttach(ImageView val,Bitmap bmp);
}
