/*
 * Click listener that closes the BatchImportEmployeeActivity it was built with, reporting the
 * click through VdsAgent.onClick before calling finish so the tracking hook sees it first.
 */
package com.talnodex.enterprisemanager.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FinishClickListener implements View.OnClickListener {
    final BatchImportEmployeeActivity activity;

    FinishClickListener(BatchImportEmployeeActivity batchImportEmployeeActivity) {
        activity = batchImportEmployeeActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }
}
