/*
 * Handles the per-section add buttons of the contact form: logs the click under the given track
 * id, then adds a blank row of the clicked button's kind if validateItems accepts it.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class ContactAddTrackClickListener implements View.OnClickListener {
    final ContactAddActivity activity;
    private String trackPage;

    public ContactAddTrackClickListener(ContactAddActivity activity, String trackPage) {
        this.activity = activity;
        this.trackPage = trackPage;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick(trackPage);
        int id = v.getId();
        // The clicked view's id selects both the section to validate and the row type, as with
        // R.id.add_addr.
        boolean validate = this.activity.validateItems(id);
        if (validate) {
            this.activity.addRow(id, null);
        }
    }
}
