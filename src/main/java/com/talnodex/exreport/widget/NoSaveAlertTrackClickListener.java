/*
 * Handles a first-button click on NoSaveEleAlertActivity that is also tracked. It passes the click
 * to the GrowingIO agent, records a click under the given key, finishes the activity, and runs the
 * first callback if set.
 */
package com.talnodex.exreport.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class NoSaveAlertTrackClickListener implements View.OnClickListener {
    final NoSaveEleAlertActivity activity;
    final String trackKey;

    NoSaveAlertTrackClickListener(NoSaveEleAlertActivity activity, String trackKey) {
        this.activity = activity;
        this.trackKey = trackKey;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        UserTrack.trackClick(this.trackKey);
        this.activity.finish();
        // showNoSaveAlert leaves firstCallback null, so from that path only the tracking and
        // finish take effect.
        if (this.activity.firstCallback != null) {
            this.activity.firstCallback.onConfirm();
        }
    }
}
