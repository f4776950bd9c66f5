/*
 * A custom view that paints a fixed red horizontal line across its width and a fixed text string
 * with one shared paint; set() stores a value and asks for a redraw.
 */
package com.talnodex.userdefined.photomsgs.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ScalePointerView extends View {

	private int value;//当前进度
	private Paint paint;
	public static int maxValue = 100;

	public ScalePointerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public ScalePointerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public void set(int value){
		this.value = value;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		canvas.drawLine(0,5,getMeasuredWidth(),5,paint);
		canvas.drawLine(10, 5, 30, 5, paint);
		canvas.drawText("I am Alex.", getLeft(),getTop()+30,paint);
	}

	private void initPaint(){
		paint = new Paint();
		paint.setTextSize(20);
		paint.setColor(0xFFE15151);
		// Clears the will-not-draw flag so the framework calls onDraw and the line and text get
		// painted.
		setWillNotDraw(false);
	}
}
