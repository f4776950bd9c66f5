/*
 * Closes the contact form without setting a result here, after logging the "fh" click to the
 * user-track log.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class ContactAddFinishClickListener implements View.OnClickListener {
    final ContactAddActivity activity;

    ContactAddFinishClickListener(ContactAddActivity activity) {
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
