/*
 * A RadioButton that hides the stock button graphic and draws its own content in one of two forms.
 * It shows either a styled icon in the left third with the current text string to its right, or,
 * when a label attribute is given, that label centered alone. The constructor reads the attributes
 * and prepares the paint. setText stores the string and invalidates. onDraw lays out whichever
 * form applies on each redraw.
 */
package com.talnodex.customwidget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.talnodex.mgm.StyleableIds;
import com.talnodex.util.DateFormatHelper;

/**
 * 图文RadioButton
 * */
public class CenteredRadioImageButton extends RadioButton {
	Drawable icon;
	private String label;
	/**
	 * Defaults to "0" so the icon form has a string to draw before setText is ever called.
	 */
	private String text = "0";
	private Paint paint;

    public CenteredRadioImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.RadioButtonView, 0, 0);
        label = a.getString(1);
        // The icon is read only when the label is empty, so a label always suppresses the icon and
        // the two branches of onDraw never both run.
        if (TextUtils.isEmpty(label)) {
            icon = a.getDrawable(0);
        }
        // A transparent button drawable removes the stock radio circle, leaving only the custom
        // drawing.
        setButtonDrawable(android.R.color.transparent);
        a.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setTextSize(DateFormatHelper.dpToPx(context, 17.0F));
    }

    /**
     * This overload stores the string and requests a redraw, so the new value shows at once.
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != icon) {
            // Passing the current drawable state lets a state-list icon show its checked or
            // pressed variant.
            icon.setState(getDrawableState());
            final int mIconHeight = icon.getIntrinsicHeight();
            final int mIconWidth = icon.getIntrinsicWidth();
            final int width = getWidth();
            final int height = getHeight();

            float scale = 1.0F;
            // Scales down only, never up: a 200x100 icon in a 300x80 view gives min(150/200,
            // 80/100) = 0.75.
            if (mIconWidth > width / 2 || mIconHeight > height) {
                scale = Math.min((float) (width / 2) / (float) mIconWidth, (float) height / (float) mIconHeight);
            }

            // Centers the icon in the left third, with +0.5f rounding: width 300 with an unscaled
            // 60x60 icon in an 80-high view gives left (100-60)*0.5+0.5 = 20, and top
            // (80-60)*0.5+0.5 = 10.
            int left = (int) ((width / 3 - mIconWidth * scale) * 0.5f + 0.5f);
            int top = (int) ((height - mIconHeight * scale) * 0.5f + 0.5f);
            icon.setBounds(left, top, (int) (left + mIconWidth * scale), (int) (top + mIconHeight * scale));
            icon.draw(canvas);
            float mTextWidth = paint.measureText(text);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // The text is centered within a half-width span that starts at one third of the width.
            int mTextLeft = (int) ((width / 3 + (width / 2 - mTextWidth) * 0.5f));
            // fm.top is negative, so this baseline puts the font's top-to-bottom box in the
            // vertical middle of the view.
            int mTextTop = (int) ((height - fm.bottom + fm.top) / 2 - fm.top);
            canvas.drawText(text, mTextLeft, mTextTop, paint);

        } else if (!TextUtils.isEmpty(label)) {
            final int width = getWidth();
            final int height = getHeight();
            float mTextWidth = paint.measureText(label);
            Paint.FontMetrics fm = paint.getFontMetrics();
            int mTextTop = (int) ((height - fm.bottom + fm.top) / 2 - fm.top);
            // The label is centered across the full width, using the same vertical baseline rule
            // as the icon form.
            int mTextLeft = (int) ((width - mTextWidth) * 0.5f + 0.5f);
            canvas.drawText(label, mTextLeft, mTextTop, paint);
        }
    }
}
