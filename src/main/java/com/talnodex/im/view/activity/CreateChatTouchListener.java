/*
 * Hides the soft keyboard when the user drags mostly vertically over the attached view. It records
 * the pointer at each press and compares every move with the previous event. Every branch returns
 * false, so the touch is never consumed and normal scrolling continues.
 */
package com.talnodex.im.view.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CreateChatTouchListener implements View.OnTouchListener {
    /**
     * Last pointer coordinates, set on a press and updated on every move.
     */
    float lastX;
    float lastY;
    final CreateChatActivity activity;

    CreateChatTouchListener(CreateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (action) {
            // A press stores the start point for the move comparison.
            case MotionEvent.ACTION_DOWN:
                this.lastY = y;
                this.lastX = x;
                // Returning false lets the view under the touch handle the press as usual.
                return false;
            // On a move each event is compared with the previous one.
            case MotionEvent.ACTION_MOVE:
                // Differences are taken between consecutive move events, not from the press point.
                float abs = Math.abs(y - this.lastY);
                float abs2 = Math.abs(x - this.lastX);
                this.lastY = y;
                this.lastX = x;
                // The keyboard is hidden only when the move is under 2px sideways and over 2px
                // vertically; for example, dx 1 and dy 5 hides it, while dx 3 and dy 5 does not.
                if (abs2>=2 || abs<=2) {
                    return false;
                }
                try {
                    if (this.activity.inputMethodManager.isActive()) {
                        View currentFocus = this.activity.getCurrentFocus();
                        if (currentFocus != null) {
                            this.activity.inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            currentFocus.clearFocus();
                            return false;
                        }
                        return false;
                    }
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            default:
                return false;
        }
    }
}
