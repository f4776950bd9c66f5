/*
 * Handles clicks on the visit task name in AddVisitActivity by passing the click to the VdsAgent
 * analytics hook and logging a user-track click event, without changing anything on screen.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class AddVisitTaskNameClickListener implements View.OnClickListener {
    final AddVisitActivity activity;

    AddVisitTaskNameClickListener(AddVisitActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View arg0) {
        VdsAgent.onClick(this, arg0);
        UserTrack.trackClick("mc");
    }
}
