/*
 * After VdsAgent.onClick, forwards a click to openAddAction(2) on
 * IMCustomerConversationActivityOld. It is one of four sibling listeners that differ only in the
 * value they pass: 0, 1, 2 or 3.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class IMCustomerConversationOldAddMeetingClickListener implements View.OnClickListener {
    final IMCustomerConversationActivityOld outerActivity;

    IMCustomerConversationOldAddMeetingClickListener(IMCustomerConversationActivityOld outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        outerActivity.openAddAction(2);
    }
}
