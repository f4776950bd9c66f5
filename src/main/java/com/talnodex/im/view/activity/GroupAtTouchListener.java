/*
 * Hides the soft keyboard and clears focus in GroupAtSelectActivity when the finger moves almost
 * straight up or down. The previous event's position is kept in lastX and lastY. Each move is
 * therefore compared with the event before it, not with the press point.
 */
package com.talnodex.im.view.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class GroupAtTouchListener implements View.OnTouchListener {

    final GroupAtSelectActivity activity;

    float lastX;
    float lastY;

    GroupAtTouchListener(GroupAtSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int act = event.getAction();
        float curX = event.getX();
        float curY = event.getY();

        switch (act) {
            case MotionEvent.ACTION_DOWN:
                lastY = curY;
                lastX = curX;
                break;

            case MotionEvent.ACTION_MOVE:
                float deltaY = Math.abs(curY - lastY);
                float deltaX = Math.abs(curX - lastX);
                lastY = curY;
                lastX = curX;
                // 竖直滑动时收起软键盘
                if (deltaX < 2 && deltaY > 2) {
                    try {
                        if (activity.inputMethodManager.isActive()) {
                            View focusedView = activity.getCurrentFocus();
                            if (null != focusedView) {
                                activity.inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                                focusedView.clearFocus();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
