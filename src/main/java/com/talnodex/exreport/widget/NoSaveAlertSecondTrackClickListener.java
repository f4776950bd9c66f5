/*
 * Handles a click on the second button of NoSaveEleAlertActivity. It passes the click to the
 * GrowingIO agent, records a click under the given key, finishes the activity, and then runs the
 * second callback.
 */
package com.talnodex.exreport.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class NoSaveAlertSecondTrackClickListener implements View.OnClickListener {
    final NoSaveEleAlertActivity activity;
    final String trackKey;

    NoSaveAlertSecondTrackClickListener(NoSaveEleAlertActivity activity, String trackKey) {
        this.activity = activity;
        this.trackKey = trackKey;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        UserTrack.trackClick(this.trackKey);
        this.activity.finish();
        // showNoSaveAlert stores its single callback here, so this is the button that reaches the
        // caller.
        if (this.activity.secondCallback != null) {
            this.activity.secondCallback.onConfirm();
        }
    }
}
