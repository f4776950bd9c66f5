/*
 * Opens the contact detail screen for a tapped search row. After VdsAgent records the click, the
 * clicked position is used as an index into the activity's contacts list, and the Contact found
 * there is handed to CustomContactDetailActivity.start.
 */
package com.talnodex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.db.entity.Contact;

class ContartSearchItemClickListener implements AdapterView.OnItemClickListener {
    final CustomContartSearchActivity activity;

    ContartSearchItemClickListener(CustomContartSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        Contact contact = activity.contacts.get(position);
        CustomContactDetailActivity.start(activity, contact);
    }
}
