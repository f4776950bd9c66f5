/*
 * Closes the filter when the view with id view is tapped, first recording the click and posting
 * the handler's show message 100 ms ahead.
 */
package com.talnodex.filterorg;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class FinishClickListener implements View.OnClickListener {

    final FilterOrgFragmentList activity;

    FinishClickListener(FilterOrgFragmentList activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        UserTrack.trackClick("fh");
        activity.handler.sendEmptyMessageDelayed(1, 100);
        activity.finish();
    }
}
