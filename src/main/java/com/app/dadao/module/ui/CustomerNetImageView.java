/*
 * Network image view that draws its picture clipped to a rounded rectangle with 7 dp corners,
 * fitted inside the padding. The canvas is saved before the clip and restored after the parent
 * draws, so the clip does not carry over into later drawing on the same canvas.
 */
package com.app.dadao.module.ui;

import CommonClass.CommonUtils.CommonFuc;
import CommonClass.UI.NetImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CustomerNetImageView extends NetImageView {

	public CustomerNetImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomerNetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomerNetImageView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// clip the image to a rounded rectangle inside the padding
		Path p = new Path();
		int rc = CommonFuc.diptopx(getContext(), 7.0F);
		// The rectangle runs from the left and top padding to the measured size minus the right
		// and bottom padding, so the padding area stays outside the clip.
		p.addRoundRect(new RectF(getPaddingLeft(), getPaddingTop(), getMeasuredWidth() - getPaddingRight(), getMeasuredHeight() - getPaddingBottom()), rc, rc, Path.Direction.CCW);
		canvas.save();
		canvas.clipPath(p);
		super.onDraw(canvas);
		canvas.restore();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

	}

}
