/*
 * Opens the customer follow records screen for the current customer when the bound view is
 * clicked.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.customernew.activity.CustomerFollowRecordsActivity;

class FollowRecordsClickListener implements View.OnClickListener {

    final IMCustomerConversationActivityOld outerActivity;

    FollowRecordsClickListener(IMCustomerConversationActivityOld outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(outerActivity, CustomerFollowRecordsActivity.class);
        // The started screen receives the customer code under the "code" extra key.
        intent.putExtra("code", outerActivity.customerCode);
        // Request code 51 lets the activity's result handling tell this return apart from other
        // screens it starts.
        outerActivity.startActivityForResult(intent, 51);
    }
}
