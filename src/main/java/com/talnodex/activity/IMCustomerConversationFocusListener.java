/*
 * When the watched view gains focus, hides the more panel and its container. Losing focus leaves
 * their visibility unchanged.
 */
package com.talnodex.activity;

import android.view.View;

class IMCustomerConversationFocusListener implements View.OnFocusChangeListener {
    final IMCustomerConversationActivity activity;

    IMCustomerConversationFocusListener(IMCustomerConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.moreView.setVisibility(View.GONE);
            activity.moreContainer.setVisibility(View.GONE);
        }
    }
}
