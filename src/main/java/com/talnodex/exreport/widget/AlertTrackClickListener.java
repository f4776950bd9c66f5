/*
 * Handles a click on an AlertActivity's second button. It passes the click to the GrowingIO agent
 * and records a click event under the given key. It then finishes the activity and runs the second
 * callback if one was set.
 */
package com.talnodex.exreport.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class AlertTrackClickListener implements View.OnClickListener {
    final AlertActivity activity;
    final String trackKey;

    AlertTrackClickListener(AlertActivity activity, String trackKey) {
        this.activity = activity;
        this.trackKey = trackKey;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The key is tracked before finishing, so the click event is recorded even when
        // secondCallback is null.
        UserTrack.trackClick(this.trackKey);
        this.activity.finish();
        if (this.activity.secondCallback != null) {
            this.activity.secondCallback.onConfirm();
        }
    }
}
