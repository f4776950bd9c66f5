/*
 * Turns a click on its view into openConfirmAll, the same activity call ConfirmAllClickListener
 * makes, after passing the click and view to VdsAgent.onClick.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SendTimeConfirmAllClickListener implements View.OnClickListener {
    final DuangDetailActivity activity;

    SendTimeConfirmAllClickListener(DuangDetailActivity activitysPointer) {
        this.activity = activitysPointer;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.openConfirmAll();
    }
}
