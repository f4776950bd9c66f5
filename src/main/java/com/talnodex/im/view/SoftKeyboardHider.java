/*
 * Touch listener that hides the soft keyboard during a near-vertical drag. Each move event is
 * compared with the previous one, and a step under 2 px horizontally but over 2 px vertically
 * hides the input for the focused view and clears its focus. It always returns false, so the
 * touched view still handles the event itself.
 */
package com.talnodex.im.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SoftKeyboardHider implements View.OnTouchListener {
    final SendReceiverActivity activity;

    float lastY;
    float lastX;

    SoftKeyboardHider(SendReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final int action = motionEvent.getAction();
        // The locals are named against their axes: y holds the X coordinate and x the Y
        // coordinate, while lastY and lastX end up storing the true Y and X.
        final float y = motionEvent.getX();
        final float x = motionEvent.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = x;
                lastX = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Despite the local names, offsetY is the vertical step and offsetX the horizontal
                // one. For example, a move from (100,200) to (101,210) hides the keyboard, while a
                // move to (105,210) does not.
                final float offsetY = Math.abs(x - lastY);
                final float offsetX = Math.abs(y - lastX);
                lastY = x;
                lastX = y;
                if (offsetX < 2 && offsetY > 2) {
                    // Any exception from the input manager is only printed, so a failed hide never
                    // interrupts touch handling.
                    try {
                        if (activity.inputMethodManager.isActive()) {
                            View currentFocus = activity.getCurrentFocus();
                            if (currentFocus != null) {
                                activity.inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                                currentFocus.clearFocus();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return false;
    }
}
