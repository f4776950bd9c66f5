/*
 * Click listener for AddVisitActivity that reports the click to the analytics agent and then
 * records a user-track click event under the label "dd". It does nothing else with the activity.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class AddVisitTaskPlaceClickListener implements View.OnClickListener {
    final AddVisitActivity activity;

    AddVisitTaskPlaceClickListener(AddVisitActivity activity){
        this.activity = activity;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("dd");
    }
}
