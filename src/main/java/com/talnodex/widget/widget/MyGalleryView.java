/*
 * Turns each fling on a Gallery into a single arrow key press, so a swipe moves the selection by
 * one item whatever its speed.
 */
package com.talnodex.widget.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

@SuppressLint("ClickableViewAccessibility")
public class MyGalleryView extends Gallery {


    public MyGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    public MyGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
    }


    public MyGalleryView(Context context) {
        super(context);
        setStaticTransformationsEnabled(true);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Without both touch events the direction is unknown, so the fling is reported as not
        // handled.
        if (e1 == null || e2 == null) {
            return false;
        } else {
            // A swipe that ends to the right of where it started sends DPAD_LEFT, selecting the
            // previous item; any other swipe sends DPAD_RIGHT.
            int keyCode = isForward(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT
                    : KeyEvent.KEYCODE_DPAD_RIGHT;
            onKeyDown(keyCode, null);
        }
        return true;
    }

    private boolean isForward(MotionEvent e1, MotionEvent e2) {
        float y1 = e1.getX();
        float y2 = e2.getX();

        return y2 > y1;
    }

}
