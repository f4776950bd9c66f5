/*
 * Draws a square bracket marker, with four corner arms, centred where the user touches. A press
 * stores the point and turns on the white marker. Release or cancel calls the ClickCallback and
 * sends message 50 to a RectAnimationHandler built with this view. The two show flags and state
 * are package-visible, and this view itself sets only showWhiteRect.
 */
package com.talnodex.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talnodex.util.DensityUtil2;

public class RectView extends View {

	private int strokeWidth;
	private Paint whitePaint;
	private Paint greenPaint;
	private int measuredWidth;
	private int measuredHeight;
	private float touchX;
	private float touchY;
	/**
	 * Side of the marker square, 100 dp converted to pixels; each corner arm is a quarter of it.
	 */
	private int cornerLength;
	boolean showWhiteRect = false;
	boolean showGreenRect = false;
	private ClickCallback listener;
	int state = 0;
	Handler handler = new RectAnimationHandler(this);


	public RectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		strokeWidth = DensityUtil2.dpToPx(context, 1.0F);
		whitePaint = new Paint();
		whitePaint.setColor(Color.WHITE);
		whitePaint.setStrokeWidth(strokeWidth);
		whitePaint.setStyle(Paint.Style.STROKE);
		greenPaint = new Paint();
		greenPaint.setColor(Color.GREEN);
		greenPaint.setStrokeWidth(strokeWidth);
		greenPaint.setStyle(Paint.Style.STROKE);
		cornerLength = DensityUtil2.dpToPx(context, 100.0F);
	}

	public void setListener(ClickCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		measuredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
	}



	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for every action keeps the whole gesture here, so UP and CANCEL arrive
		// after DOWN. invalidate redraws the marker for each action.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchX = event.getX();
				touchY = event.getY();
				showWhiteRect = true;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (listener != null) {
					listener.onClick();
				}
				handler.sendEmptyMessage(50);
				break;
			case MotionEvent.ACTION_MOVE:
				break;

		}
		invalidate();
		return true;
	}

	/**
	 * Draws eight segments, two per corner of a square of side cornerLength around (x, y), each
	 * cornerLength/4 long and pointing inward. Example: at 200 px the square spans x-100 to x+100
	 * and each arm is 50 px. The divisions are integer, so 202 gives 101 and 50.
	 */
	private void drawCorners(Canvas canvas, float x, float y, Paint paint) {
		canvas.drawLine(x - cornerLength / 2, y - cornerLength / 2, x - cornerLength / 2, y - cornerLength / 4, paint);
		canvas.drawLine(x - cornerLength / 2, y + cornerLength / 2, x - cornerLength / 2, y + cornerLength / 4, paint);
		canvas.drawLine(x + cornerLength / 2, y - cornerLength / 2, x + cornerLength / 2, y - cornerLength / 4, paint);
		canvas.drawLine(x + cornerLength / 2, y + cornerLength / 2, x + cornerLength / 2, y + cornerLength / 4, paint);
		canvas.drawLine(x - cornerLength / 2, y - cornerLength / 2, x - cornerLength / 4, y - cornerLength / 2, paint);
		canvas.drawLine(x - cornerLength / 2, y + cornerLength / 2, x - cornerLength / 4, y + cornerLength / 2, paint);
		canvas.drawLine(x + cornerLength / 2, y - cornerLength / 2, x + cornerLength / 4, y - cornerLength / 2, paint);
		canvas.drawLine(x + cornerLength / 2, y + cornerLength / 2, x + cornerLength / 4, y + cornerLength / 2, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Both flags can be on at once; green is drawn last, over white at the same point.
		if (showWhiteRect){
			drawCorners(canvas, touchX, touchY, whitePaint);
		}
		if (showGreenRect) {
			drawCorners(canvas, touchX, touchY, greenPaint);
		}

	}
}
