/*
 * Starts the conversation activity's add-visit flow with argument 1 when clicked. The sibling
 * visit and meeting listeners pass 0 and 2, so the number alone picks the variant.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class IMCustomerConversationAddTaskClickListener implements View.OnClickListener {
    final IMCustomerConversationActivity activity;

    IMCustomerConversationAddTaskClickListener(IMCustomerConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.startAddVisit(1);
    }
}
