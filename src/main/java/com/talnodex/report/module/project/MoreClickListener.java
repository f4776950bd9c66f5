/*
 * Handles a tap on a row's see-more text. It reports the tap to the analytics agent, and only when
 * the adapter has a callback does it log the tracking event and forward the tap to onMoreClick.
 */
package com.talnodex.report.module.project;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class MoreClickListener implements View.OnClickListener {
    final ScheduleListAdapter adapter;

    MoreClickListener(ScheduleListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (adapter.callback != null) {
            UserTrack.trackClick("ckgd");
            adapter.callback.onMoreClick();
        }
    }
}
