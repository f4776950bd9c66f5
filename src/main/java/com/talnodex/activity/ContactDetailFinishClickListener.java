/*
 * Closes the contact detail screen when its back control is tapped, reporting the click to the
 * GrowingIO agent but logging no user-track event.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ContactDetailFinishClickListener implements View.OnClickListener {
    final ContactDetailActivity activity;

    ContactDetailFinishClickListener(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }
}
