/*
 * Click listener that closes its CustomerNewsActivity. VdsAgent.onClick runs first, so the
 * analytics agent records the tap before the activity finishes.
 */
package com.talnodex.customernew.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CustomerNewsCloseListener implements View.OnClickListener {
    final CustomerNewsActivity activity;

    CustomerNewsCloseListener(CustomerNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }
}
