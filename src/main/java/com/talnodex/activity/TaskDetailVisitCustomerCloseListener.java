/*
 * Click listener that closes the TaskDetailVisitCustomerActivity it was built with, after passing
 * the click to VdsAgent.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TaskDetailVisitCustomerCloseListener implements android.view.View.OnClickListener {
    final TaskDetailVisitCustomerActivity activity;

    TaskDetailVisitCustomerCloseListener(TaskDetailVisitCustomerActivity taskdetailvisitcustomeractivity) {
        super();
        activity = taskdetailvisitcustomeractivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Runs after the VdsAgent hook, so the click is recorded before the screen starts
        // finishing.
        activity.finish();
    }

}
