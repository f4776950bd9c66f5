/*
 * Passes each click to VdsAgent and then calls close on the receiver selection activity.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SelectReceiverCloseListener implements View.OnClickListener {
    final SelectReceiverActivity activity;

    SelectReceiverCloseListener(SelectReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.close();
    }
}
