/*
 * Touch listener that handles nothing: returning false leaves every touch event to the view's
 * normal handling.
 */
package com.talnodex.work.grid;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener implements View.OnTouchListener {
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
