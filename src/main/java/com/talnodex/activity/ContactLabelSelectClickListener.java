/*
 * Hands a preset label back when its row is tapped: logs the "xz" click and passes the label fixed
 * at construction to returnResult, without the trimming or empty check of the custom-label
 * confirm.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class ContactLabelSelectClickListener implements View.OnClickListener {
    final ContactLabelActivity activity;
    String label;

    public ContactLabelSelectClickListener(ContactLabelActivity activity, String label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("xz");
        activity.returnResult(label);
    }
}
