/*
 * Finishes DestoryGroupAlertActivity when the view carrying this listener is tapped, after
 * reporting the click to VdsAgent.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DestroyGroupCancelListener implements View.OnClickListener {
    final DestoryGroupAlertActivity activity;

    DestroyGroupCancelListener(DestoryGroupAlertActivity destoryGroupAlertActivity) {
        this.activity = destoryGroupAlertActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.activity.finish();
    }
}
