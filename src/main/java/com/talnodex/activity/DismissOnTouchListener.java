/*
 * On any touch, hides the keyboard and both parts of the more panel.
 */
package com.talnodex.activity;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener implements View.OnTouchListener {

    final IMCustomerConversationActivityOld outerActivity;

    DismissOnTouchListener(IMCustomerConversationActivityOld outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        outerActivity.hideKeyboard();
        outerActivity.morePanel.setVisibility(View.GONE);
        outerActivity.moreContainer.setVisibility(View.GONE);
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
