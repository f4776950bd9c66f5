/*
 * Close-click listener for TaskDetailContUseActivity. It records the click with VdsAgent and with
 * UserTrack, then finishes the activity.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class TaskDetailContUseCloseListener implements android.view.View.OnClickListener {
    final TaskDetailContUseActivity activity;

    TaskDetailContUseCloseListener(TaskDetailContUseActivity taskdetailcontuseactivity) {
        super();
        activity = taskdetailcontuseactivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The UserTrack event uses the "fh" key and is recorded before finish() is called.
        UserTrack.trackClick("fh");
        activity.finish();
    }

}
