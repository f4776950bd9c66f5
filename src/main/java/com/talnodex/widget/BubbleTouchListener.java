/*
 * When the popup is cancelable and still holds a dialog, a touch on the outside background
 * dismisses it with its hide animation.
 */
package com.talnodex.widget;

import android.view.MotionEvent;
import android.view.View;

class BubbleTouchListener implements View.OnTouchListener {

    final GuideDialog popup;

    BubbleTouchListener(GuideDialog popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (popup.cancelable && popup.dialog != null) {
            // 点击背景消失
            popup.dismissWithAnimation();
        }

        // Returning false leaves the touch unconsumed.
        return false;
    }
}
