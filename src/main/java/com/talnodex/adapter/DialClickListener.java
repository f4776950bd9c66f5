/*
 * Click handler for a contact row's dial control: it opens the phone dialer prefilled with the
 * contact's number and records a "tel" click event.
 */
package com.talnodex.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.db.entity.Contact;
import com.talnodex.logutil.usertrack.UserTrack;

class DialClickListener implements View.OnClickListener {
    final CustomerContactsAdapter adapter;
    final Contact contact;

    DialClickListener(CustomerContactsAdapter adapter, Contact contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // ACTION_DIAL only fills in the dialer, so the user still places the call. NEW_TASK is set
        // because the adapter's context need not be an Activity.
        final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.getPhone()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);

        UserTrack.trackClick("tel");
    }
}
