/*
 * Forwards a tap on the contact list's add control to ContactListActivity.onAdd, passing the
 * tapped view, after reporting the click to the GrowingIO agent.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ContactListAddClickListener implements View.OnClickListener {
    final ContactListActivity activity;

    ContactListAddClickListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onAdd(v);
    }
}
