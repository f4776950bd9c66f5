/*
 * Paints the radio button's face itself after hiding the standard check mark. The constructor
 * reads a label or, only when the label is empty, an image from the RadioButtonView attributes.
 * onDraw then draws either the image with the string from setText beside it, or the label alone
 * and centered.
 */
package com.talnodex.widget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.talnodex.mgm.AppResources;
import com.talnodex.util.DateUtil2;

/**
 * 单选按钮：有图标时绘制图标和旁边的文字，否则居中绘制标签文字
 */
public class CenteredRadioImageButton extends RadioButton {

	private String label, text = "0";
	Drawable image;
	private Paint paint;

	public CenteredRadioImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				AppResources.StyleableRes.RadioButtonView, 0, 0);
		label = ta.getString(AppResources.StyleableRes.RadioButtonView_text);
		if (TextUtils.isEmpty(label)) {
			image = ta.getDrawable(AppResources.StyleableRes.RadioButtonView_image);
		}
		// A transparent button drawable removes the default circle, so only what onDraw paints
		// shows.
		setButtonDrawable(android.R.color.transparent);
		ta.recycle();

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setTextSize(DateUtil2.spToPx(context, 17.0f));
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (null != image) {
			// Copying the view's drawable state lets a state-list image show its checked or
			// pressed variant.
			image.setState(getDrawableState());
			final int dWidth = image.getIntrinsicWidth();
			final int dHeight = image.getIntrinsicHeight();
			final int vWidth = getWidth();
			final int vHeight = getHeight();
			// The image may use at most half the width and the full height; otherwise the smaller
			// of the two ratios shrinks it evenly.
			final boolean fits = dWidth <= (vWidth / 2) && dHeight <= vHeight;
			float scale;
			if (fits) {
				scale = 1;
			} else {
				final float dScaleX = (float) (vWidth / 2) / (float) dWidth;
				final float dScaleY = (float) vHeight / (float) dHeight;
				scale = Math.min(dScaleX, dScaleY);
			}
			// For a 48x48 image in a 300x100 view, left = (100 - 48) * 0.5 + 0.5 = 26.5, truncated
			// to 26, which centers the image in the left third; top is 26 by the same rule.
			int left = (int) (((vWidth / 3) - dWidth * scale) * 0.5f + 0.5f);
			int top = (int) ((vHeight - dHeight * scale) * 0.5f + 0.5f);
			int right = (int) (dWidth * scale + left);
			int bottom = (int) (dHeight * scale + top);
			image.setBounds(left, top, right, bottom);
			image.draw(canvas);

			// 绘制文字
			float textWidth = paint.measureText(text);
			FontMetrics fontMatrics = paint.getFontMetrics();
			// The text is centered in a half-width span that starts at one third: in a 300-wide
			// view, text 40 wide starts at (150 - 40) * 0.5 + 100 = 155.
			left = (int) ((vWidth / 2 - textWidth) * 0.5f + (vWidth / 3));
			// Centers the font's top-to-bottom box vertically, then subtracts the negative top
			// metric to turn the box top into the baseline that drawText expects.
			top = (int) ((vHeight - fontMatrics.bottom + fontMatrics.top) / 2 - fontMatrics.top);
			canvas.drawText(text, left, top, paint);
		} else {
			if (!TextUtils.isEmpty(label)) {
				final int vWidth = getWidth();
				final int vHeight = getHeight();
				float textWidth = paint.measureText(label);
				FontMetrics fontMatrics = paint.getFontMetrics();
				int left = (int) ((vWidth - textWidth) * 0.5f + 0.5f);
				int top = (int) ((vHeight - fontMatrics.bottom + fontMatrics.top) / 2 - fontMatrics.top);
				canvas.drawText(label, left, top, paint);
			}
		}
	}
}
