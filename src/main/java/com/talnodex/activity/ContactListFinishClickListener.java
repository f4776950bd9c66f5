/*
 * Closes the contact list screen when its back control is tapped, after reporting the click to the
 * GrowingIO agent; no result is set here.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ContactListFinishClickListener implements View.OnClickListener {
    final ContactListActivity activity;

    ContactListFinishClickListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }
}
