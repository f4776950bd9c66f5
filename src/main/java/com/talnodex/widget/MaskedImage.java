/*
 * Abstract ImageView that clips its drawable to the shape of the bitmap returned by the subclass's
 * createMask. onDraw paints the drawable into an offscreen layer, draws the mask over it with
 * DST_IN so that only pixels under opaque mask areas remain, and then merges the layer back. The
 * mask is cached and built again only when it is missing or recycled.
 */
package com.talnodex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 使用遮罩绘制图片的imageview
 */
public abstract class MaskedImage extends ImageView {
	/**
	 * 绘制遮罩的模式
	 */
	private static final Xfermode MASK_XFERMODE;
	private Bitmap maskBitmap;
	private Paint maskPaint;

	static {
		// DST_IN keeps the already-drawn image only where the mask has alpha, scaled by that
		// alpha, and clears it everywhere else.
		MASK_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	}

	public MaskedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (null == drawable) {
			return;
		}

		try {
			if (null == maskPaint) {
				maskPaint = new Paint();
				maskPaint.setFilterBitmap(false);
				maskPaint.setXfermode(MASK_XFERMODE);
			}
			// The separate layer limits the blend to the drawable and the mask, so content drawn
			// earlier on the canvas is not cut out.
			int saveCount = canvas
					.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null, 31);
			// The drawable is stretched to the full view size, whatever scale type is set.
			drawable.setBounds(0, 0, getWidth(), getHeight());
			drawable.draw(canvas);
			if (maskBitmap == null || maskBitmap.isRecycled()) {
				maskBitmap = createMask();
			}
			// The mask is drawn unscaled at the origin, so any part of the view not covered by the
			// mask bitmap ends up transparent.
			canvas.drawBitmap(maskBitmap, 0.0F, 0.0F, maskPaint);
			canvas.restoreToCount(saveCount);
		} catch (Exception e) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder
					.append("Attempting to draw with recycled bitmap. ");
			stringBuilder.append("View ID = ");
			System.out.println("localStringBuilder=="
					+ stringBuilder);
		}
	}

	public abstract Bitmap createMask();
}
