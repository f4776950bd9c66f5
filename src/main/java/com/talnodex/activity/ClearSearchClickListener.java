/*
 * Handles a tap on the clear-search control. After VdsAgent records the click, the activity's
 * search is reset, and then a "qcls" click event is sent to UserTrack.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class ClearSearchClickListener implements View.OnClickListener {
    final AbstractSearchActivity activity;

    ClearSearchClickListener(AbstractSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.resetSearch();
        UserTrack.trackClick("qcls");
    }
}
