/*
 * Closes the more panel on a click by hiding morePanel and moreContainer, the same pair that
 * DismissOnTouchListener hides on a touch.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class HidePanelClickListener implements View.OnClickListener {
    final IMCustomerConversationActivityOld outerActivity;

    HidePanelClickListener(IMCustomerConversationActivityOld outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The clicked view is ignored, so any view this listener is bound to closes the panel.
        VdsAgent.onClick(this, v);
        outerActivity.morePanel.setVisibility(View.GONE);
        outerActivity.moreContainer.setVisibility(View.GONE);
    }
}
