/*
 * Click listener that closes the TaskDetailPublishPersonInfoActivity it was built with, after
 * passing the click to VdsAgent first.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TaskDetailPublishPersonInfoCloseListener implements android.view.View.OnClickListener {
    final TaskDetailPublishPersonInfoActivity activity;

    TaskDetailPublishPersonInfoCloseListener(TaskDetailPublishPersonInfoActivity taskdetailpublishpersoninfoactivity) {
        super();
        activity = taskdetailpublishpersoninfoactivity;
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
