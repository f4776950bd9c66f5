/*
 * Opens the contact add screen for the conversation's customer when the bound view is clicked,
 * passing the customer code and name that the activity holds.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.customercontacts.activity.CustomContactAddEditActivity;

class AddContactClickListener implements View.OnClickListener {
    final IMCustomerConversationActivityOld outerActivity;

    AddContactClickListener(IMCustomerConversationActivityOld outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent.onClick receives the click first, and the screen start then follows in every
        // case.
        VdsAgent.onClick(this, v);
        CustomContactAddEditActivity.startAddWithCustomer(outerActivity, outerActivity.customerCode, outerActivity.customerName);
    }
}
