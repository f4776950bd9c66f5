/*
 * Back button handler for the meal-selection screen. It reports the click to VdsAgent, records a
 * user-track click event under the key "fh" and then finishes the activity.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class FinishClickListener implements View.OnClickListener {
    final ChooseSetMealActivity activity;

    FinishClickListener(ChooseSetMealActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Tracking happens before finish so the event is logged while the activity is still alive.
        UserTrack.trackClick("fh");
        this.activity.finish();
    }
}
