/*
 * Click listener that closes the TaskDetailUpdateVersionActivity it was built with, after passing
 * the click to VdsAgent.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TaskDetailUpdateVersionCloseListener implements android.view.View.OnClickListener {
    final TaskDetailUpdateVersionActivity activity;

    TaskDetailUpdateVersionCloseListener(TaskDetailUpdateVersionActivity taskdetailupdateversionactivity) {
        super();
        activity = taskdetailupdateversionactivity;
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
