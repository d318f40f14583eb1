/*
 * A Button that can carry one arbitrary attached object, null until set. Its constructors only
 * pass through to Button.
 */
package CommonClass.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class myButton extends Button {

	private Object attuchment = null;

	public myButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public myButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public myButton(Context context) {
		super(context);
	}

	public Object getAttuchment() {
		return attuchment;
	}

	public void setAttuchment(Object attuchment) {
		this.attuchment = attuchment;
	}

}
