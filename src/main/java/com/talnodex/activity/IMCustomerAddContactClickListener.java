/*
 * On click, reports to the instrumentation agent and opens the contact add screen, prefilled with
 * the conversation's customer code and name.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.customercontacts.activity.CustomContactAddEditActivity;

class IMCustomerAddContactClickListener implements View.OnClickListener {
    final IMCustomerConversationActivity activity;

    IMCustomerAddContactClickListener(IMCustomerConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The code and name are read from the activity at click time, so any later change to those
        // fields is picked up.
        CustomContactAddEditActivity.startAddWithCustomer(activity, activity.customerCode, activity.customerName);
    }
}
