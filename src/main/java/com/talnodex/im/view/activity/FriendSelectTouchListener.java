/*
 * Watches touches on a view and hides the soft keyboard when the finger moves mostly vertically,
 * also clearing focus from the focused view. It records the last touch point on each down and move
 * event. It always returns false, so the event is not consumed and normal handling continues.
 */
package com.talnodex.im.view.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FriendSelectTouchListener implements View.OnTouchListener {
    final IMFriendSelectActivity activity;

    /**
     * 记录触屏位置
     */
    float lastX, lastY;

    FriendSelectTouchListener(IMFriendSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * 如果是滑动动作，隐藏键盘
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        float x = motionEvent.getX();
        float y = motionEvent.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                lastX = x;
                break;

            case MotionEvent.ACTION_MOVE:
                float dY = Math.abs(y - lastY);
                float dX = Math.abs(x - lastX);
                lastY = y;
                lastX = x;
                // The check uses the change since the previous event, not the distance from the
                // down point. Example: a move from (100, 200) to (101, 210) gives dX 1 and dY 10,
                // so the keyboard is hidden. A dX of 2 or more skips it.
                if (dX < 2 && dY > 2) {
                    try {
                        if (activity.inputMethodManager.isActive()) {
                            View currentView = activity.getCurrentFocus();
                            if (currentView != null) {
                                activity.inputMethodManager.hideSoftInputFromWindow(currentView.getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS); //hide
                                currentView.clearFocus();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        return false;
    }
}
