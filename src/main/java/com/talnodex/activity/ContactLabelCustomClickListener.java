/*
 * Logs the "zdy" click and asks the label screen to show its edit dialog, used to type a label of
 * the user's own instead of picking a listed one.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class ContactLabelCustomClickListener implements View.OnClickListener {
    final ContactLabelActivity activity;

    ContactLabelCustomClickListener(ContactLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("zdy");
        activity.showEditDialog();
    }
}
