/*
 * A Gallery in which one fling moves exactly one item. The gesture direction is turned into a left
 * or right D-pad key press, which Gallery handles by selecting the neighbouring item. Velocity is
 * ignored.
 */
package com.talnodex.customwidget.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 扩展Gallery，使其支持触屏滑动切换
 */
@SuppressLint("ClickableViewAccessibility")
public class MyGalleryView extends Gallery {

	public MyGalleryView(Context context) {
		super(context);
		this.setStaticTransformationsEnabled(true);
	}

	public MyGalleryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setStaticTransformationsEnabled(true);
	}

	public MyGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setStaticTransformationsEnabled(true);
	}

    /**
     * 滑动时按方向切换到相邻的一项
     */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		boolean isFlingRight = false;
		// If either event is null, the method returns false and leaves the fling unconsumed, so no
		// item change happens.
		if (e1 != null && e2 != null) {

			if (isFlingRight(e1, e2))
				isFlingRight = true;
			// A finger moving right brings in the previous item, so it maps to DPAD_LEFT; any
			// other direction maps to DPAD_RIGHT.
			int keyCode = isFlingRight ? KeyEvent.KEYCODE_DPAD_LEFT
					: KeyEvent.KEYCODE_DPAD_RIGHT;
			onKeyDown(keyCode, null);
			return true;
		}
		return false;
	}

	/**
	 * 判断Fling Gesture的方向,在实际滑动时可以修改此判断达到理想效果
	 */
	private boolean isFlingRight(MotionEvent e1, MotionEvent e2) {
		// Equal X positions count as not moving right, so they advance to the next item.
		if (e2.getX() > e1.getX()) {
			return true;
		} else {
			return false;
		}
	}

}
