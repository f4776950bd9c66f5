/*
 * Finishes SearchRecordActivity when the back view is tapped, then records the tap with UserTrack
 * under the key "fh", after the VdsAgent report.
 */
package com.talnodex.im.view.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class SearchRecordBackListener implements View.OnClickListener {
    final SearchRecordActivity activity;

    SearchRecordBackListener(SearchRecordActivity searchrecordactivity) {
        this.activity = searchrecordactivity;

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        this.activity.finish();
        // finish only schedules the activity's closing and returns, so this tracking call still
        // runs.
        UserTrack.trackClick("fh");
    }
}
