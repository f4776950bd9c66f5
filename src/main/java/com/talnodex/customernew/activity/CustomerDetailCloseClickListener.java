/*
 * Click handler that passes the click to VdsAgent and then closes the detail activity's tip
 * dialog.
 */
package com.talnodex.customernew.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CustomerDetailCloseClickListener implements View.OnClickListener {
    final CustomerDetailActivity activity;

    CustomerDetailCloseClickListener(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // tipDialog must exist before this listener can fire, because there is no null check here.
        activity.tipDialog.dismiss();
    }
}
