/*
 * Opens the follow-record list for the current customer code. It is started for a result with
 * request code 51, so the activity is told when that screen returns.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.customernew.activity.CustomerFollowRecordsActivity;

class IMCustomerFollowRecordsClickListener implements View.OnClickListener {
    final IMCustomerConversationActivity activity;

    IMCustomerFollowRecordsClickListener(IMCustomerConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent customerFollowRecordIntent = new Intent(activity, CustomerFollowRecordsActivity.class);
        customerFollowRecordIntent.putExtra("code", activity.customerCode);
        // The activity's result handling must match 51 to recognise a result coming back from this
        // screen.
        activity.startActivityForResult(customerFollowRecordIntent, 51);
    }
}
