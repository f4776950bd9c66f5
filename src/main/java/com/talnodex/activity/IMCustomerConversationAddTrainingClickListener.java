/*
 * After VdsAgent records the click, passes it on to IMCustomerConversationActivity.startAddVisit
 * with the value 3.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class IMCustomerConversationAddTrainingClickListener implements View.OnClickListener {
    final IMCustomerConversationActivity outerActivity;

    IMCustomerConversationAddTrainingClickListener(IMCustomerConversationActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The value 3 is passed through unchanged, and startAddVisit alone decides what it
        // selects.
        outerActivity.startAddVisit(3);
    }
}
