/*
 * Passes each click to VdsAgent and then asks the detail activity to leave through exitDetail.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DetailClickListener implements View.OnClickListener {
    final DuangDetailActivity activity;

    DetailClickListener(DuangDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.exitDetail();
    }
}
