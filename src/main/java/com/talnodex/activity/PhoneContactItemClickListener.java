/*
 * Handles taps on PhoneContactActivity's contact list. Outside customer mode it opens
 * PhoneContactPersonalActivity for the tapped contact. In customer mode it returns that contact
 * through finishWithContact.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.db.entity.InviteContact;

class PhoneContactItemClickListener implements AdapterView.OnItemClickListener {

    final PhoneContactActivity activity;

    PhoneContactItemClickListener(PhoneContactActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        VdsAgent.onItemClick(this, parent, view, position, id);

        if (!activity.isCustomer) {
            Intent intent = new Intent(activity, PhoneContactPersonalActivity.class);
            // The contact is passed through a static setter rather than the intent, and it is set
            // before startActivity.
            PhoneContactPersonalActivity.setContact(activity.adapter.getItem(position));
            activity.startActivity(intent);
        } else {
            activity.finishWithContact(activity.adapter.getItem(position));
        }
    }
}
