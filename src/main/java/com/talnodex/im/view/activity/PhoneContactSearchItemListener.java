/*
 * Handles a tap on a search result according to the activity's isCustomer flag. When the flag is
 * false, it passes the row's InviteContact to PhoneContactPersonalActivity through a static setter
 * and opens that screen. When the flag is true, it hands the contact to the activity's
 * returnContact.
 */
package com.talnodex.im.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.PhoneContactPersonalActivity;
import com.talnodex.db.entity.InviteContact;
import com.talnodex.entity.ListItem;

class PhoneContactSearchItemListener implements AdapterView.OnItemClickListener {
    final PhoneContactSearchActivity activity;

    PhoneContactSearchItemListener(PhoneContactSearchActivity phonecontactsearchactivity) {
        this.activity = phonecontactsearchactivity;

    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        VdsAgent.onItemClick(this, adapterview, view, i, l);
        if (!this.activity.isCustomer) {
            Intent intent = new Intent(this.activity, PhoneContactPersonalActivity.class);
            // The contact is stored statically before startActivity because the intent carries no
            // extras. Every row's data must be an InviteContact, or the cast throws.
            PhoneContactPersonalActivity.setContact((InviteContact)
                    this.activity.searchResults.get(i).getData());
            this.activity.startActivity(intent);
            return;
        } else {
            this.activity.returnContact((InviteContact) this.activity.searchResults.get(i).getData());
            return;
        }
    }

}
