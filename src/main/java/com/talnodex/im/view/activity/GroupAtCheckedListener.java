/*
 * Reacts to a row checkbox changing. It copies the new state into the contact's checked flag and
 * tells the activity. It then enables the confirm button only while at least one contact in the
 * adapter is checked, and logs the row as a 1-based position.
 */
package com.talnodex.im.view.activity;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

import java.util.Iterator;

class GroupAtCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GroupAtSelectAdapter adapter;
    final GroupAtContact contact;

    final int position;

    GroupAtCheckedListener(GroupAtSelectAdapter adapter, GroupAtContact contact, int position) {
        this.adapter = adapter;
        this.contact = contact;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // The guard skips the activity callback when the flag already matches, as when getView
        // re-applies a contact's saved state to a recycled row whose box showed something else.
        if (contact.checked != isChecked) {
            contact.checked = isChecked;
            adapter.activity.changeCheckState(contact, position);
        }

        // 只要有一项被选中就启用确认按钮
        boolean enable = false;
        Iterator contactIterator = adapter.contacts.iterator();
        // Stops at the first checked contact. With contacts [unchecked, checked, unchecked] it
        // exits after the second with enable true, and an empty list leaves enable false.
        do {
            if (!contactIterator.hasNext()) {
                break;
            }
            GroupAtContact listedContact = (GroupAtContact) contactIterator.next();
            if (!listedContact.checked) {
                continue;
            }
            enable = true;
        }
        while (!enable);

        if (enable) {
            adapter.activity.confirmButton.setEnabled(true);
        } else {
            adapter.activity.confirmButton.setEnabled(false);
        }
        // Rows are reported 1-based, so the first row logs 1.
        UserTrack.trackListSelectRow("lb", position + 1);
    }
}
