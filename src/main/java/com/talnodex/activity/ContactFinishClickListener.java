/*
 * Closes the contact screen on its back control and then logs the "fh" click; the event is still
 * recorded because finish() only schedules the close.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class ContactFinishClickListener implements View.OnClickListener {
    final ContactActivity activity;

    ContactFinishClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
        UserTrack.trackClick("fh");
    }
}
