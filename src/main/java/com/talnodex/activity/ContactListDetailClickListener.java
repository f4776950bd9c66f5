/*
 * Opens ContactDetailActivity for one contact of the list. The string given at construction
 * travels under the "result" extra, the same key ContactAddSubmitClickListener uses for the
 * contact JSON.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ContactListDetailClickListener implements View.OnClickListener {
    final ContactListActivity activity;
    String name;

    public ContactListDetailClickListener(ContactListActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent i = new Intent(activity.activity, ContactDetailActivity.class);
        i.putExtra("result", name);
        activity.startActivity(i);
    }
}
