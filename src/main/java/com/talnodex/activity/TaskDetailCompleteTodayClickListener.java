/*
 * Click listener built around a TaskDetailCompleteTodayActivity. Attaching it gives a view a click
 * that reaches only the VdsAgent analytics hook, leaving the activity and the view unchanged.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TaskDetailCompleteTodayClickListener implements android.view.View.OnClickListener {

    final TaskDetailCompleteTodayActivity activity;

    /**
     * Stores the activity passed in, as the close listener of the same screen does.
     */
    TaskDetailCompleteTodayClickListener(TaskDetailCompleteTodayActivity taskdetailcompletetodayactivity) {
        super();
        activity = taskdetailcompletetodayactivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Only the click is tracked; no further action.
        VdsAgent.onClick(this, view);
    }

}
