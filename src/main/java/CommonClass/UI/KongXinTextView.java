/*
 * Draws text as an outline with a separate fill. onDraw paints the text twice on the same paint:
 * first as a 2dp stroke in the border color, then filled in the KongXin color on top, so the
 * outline shows around the filled glyphs. The two color setters only store values, which the next
 * onDraw uses.
 */
package CommonClass.UI;

import CommonClass.CommonUtils.CommonFuc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class KongXinTextView extends TextView {
    private int KongXinTextColor = Color.WHITE;

    public KongXinTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KongXinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KongXinTextView(Context context) {
        super(context);
    }

    public int getKongXinTextColor() {
        return KongXinTextColor;
    }

    public void setKongXinTextColor(int kongXinTextColor) {
        KongXinTextColor = kongXinTextColor;
    }

    /**
     * Color of the outline stroke, not the fill; setBorderColor sets it and it defaults to black.
     */
    private int TextColor = Color.BLACK;

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    public void setBorderColor(int color) {
        TextColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getPaint().setStyle(Paint.Style.STROKE);
        setTextColor(TextColor);
        getPaint().setStrokeWidth(CommonFuc.diptopx(getContext(), 2.0F));
        super.onDraw(canvas);
        // The paint is left in FILL style with the fill color after each draw, so the next onDraw
        // must set stroke mode again, as it does.
        getPaint().setStyle(Paint.Style.FILL);
        setTextColor(KongXinTextColor);
        super.onDraw(canvas);
    }

}
