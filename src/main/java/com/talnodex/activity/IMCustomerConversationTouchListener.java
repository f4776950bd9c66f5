/*
 * Any touch on the watched view hides the keyboard, the more panel and its container. Returning
 * false lets the view still handle the touch as usual.
 */
package com.talnodex.activity;

import android.view.MotionEvent;
import android.view.View;

class IMCustomerConversationTouchListener implements View.OnTouchListener {
    final IMCustomerConversationActivity activity;

    IMCustomerConversationTouchListener(IMCustomerConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.hideKeyboard();
        activity.moreView.setVisibility(View.GONE);
        activity.moreContainer.setVisibility(View.GONE);
        return false;
    }
}
