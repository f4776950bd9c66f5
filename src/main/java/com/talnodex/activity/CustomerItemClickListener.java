/*
 * Opens the detail screen for a tapped row of the contacts list. It reports the click to VdsAgent,
 * then looks up the Contact at the clicked position in the activity's adapter and hands it to
 * openContactDetail.
 */
package com.talnodex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.db.entity.Contact;

class CustomerItemClickListener implements AdapterView.OnItemClickListener {
    final CustomerContactsActivity activity;

    CustomerItemClickListener(CustomerContactsActivity customerContactsActivity) {
        this.activity = customerContactsActivity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        VdsAgent.onItemClick(this, adapterView, view, i, j);
        this.activity.openContactDetail(this.activity.adapter.getItem(i));
    }
}
