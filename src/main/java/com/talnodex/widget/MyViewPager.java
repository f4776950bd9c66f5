/*
 * A ViewPager whose vertical position is clamped to a band below the Y it had at its first draw.
 * The band's depth comes from item height and spacing values kept on the application object.
 */
package com.talnodex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.talnodex.application.SOSApplication;

public class MyViewPager extends ViewPager{
	private float startY;
	private float currentY;
	private boolean startYCaptured = false;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	public void setY(float y) {

		// The application context must be a SOSApplication, or the cast throws.
		int itemHeight = ((SOSApplication) getContext().getApplicationContext())
				.getItemHeight();
		int itemSpacing = ((SOSApplication) getContext().getApplicationContext())
				.getItemSpacing();
		// For example, itemHeight 100 and spacing 21 give 21/7 = 3, so y may range from startY-300
		// to startY; a spacing below 7 pins y to startY.
		itemSpacing = itemSpacing / 7;

		if (y > startY) {
			y = startY;
		} else if (y < startY- (itemHeight * itemSpacing)) {
			y = startY- (itemHeight * itemSpacing);
		} 

		super.setY(y);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// startY is 0 until the first draw, so setY calls made earlier clamp around 0; the Y is
		// truncated to an int when it is captured.
		if (!startYCaptured) {
			startY = (int) MyViewPager.this.getY();
			startYCaptured = true;
		}
	}

	public float getStartY() {
		return this.startY;
	}

	public void setStartY(int startY) {
		this.startY = startY;
	}

	public float getCurrentY() {
		return this.currentY;
	}

	public void setCurrentY(int y) {
		this.currentY = y;
	}


}
