/*
 * Leaves the label screen after logging the "fh" click; no label is handed back here, unlike the
 * select and confirm listeners, which call returnResult.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class ContactLabelFinishClickListener implements View.OnClickListener {
    final ContactLabelActivity activity;

    ContactLabelFinishClickListener(ContactLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("fh");
        activity.finish();
    }
}
