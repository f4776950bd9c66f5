/*
 * Despite its name, a click clears the search history through IMSearchActivity.clearHistory and
 * then records a tracking click under the key "qcls".
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class SearchCancelListener implements View.OnClickListener {

    final IMSearchActivity activity;

    SearchCancelListener(IMSearchActivity context) {
        activity = context;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.clearHistory();
        UserTrack.trackClick("qcls");
    }
}
