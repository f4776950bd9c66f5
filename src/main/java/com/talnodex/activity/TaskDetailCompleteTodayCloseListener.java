/*
 * Click listener that closes the TaskDetailCompleteTodayActivity it was built with, after passing
 * the click to VdsAgent.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TaskDetailCompleteTodayCloseListener implements android.view.View.OnClickListener {
    final TaskDetailCompleteTodayActivity activity;

    TaskDetailCompleteTodayCloseListener(TaskDetailCompleteTodayActivity taskdetailcompletetodayactivity) {
        super();
        activity = taskdetailcompletetodayactivity;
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
