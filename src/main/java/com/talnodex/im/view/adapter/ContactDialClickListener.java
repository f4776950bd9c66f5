/*
 * Click handler for the phone icon in a ContactLetterAdapter row. It opens the system dialer with
 * the contact's number filled in and records a "tel" click with UserTrack.
 */
package com.talnodex.im.view.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.model.message.ContactItem;
import com.talnodex.logutil.usertrack.UserTrack;

class ContactDialClickListener implements View.OnClickListener {
        final ContactLetterAdapter owner;
        final ContactItem contact;

        ContactDialClickListener(ContactLetterAdapter owner,ContactItem contact) {
            this.owner = owner;
            this.contact = contact;
        }
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // ACTION_DIAL only shows the number in the dialer and places no call. getPhone() is
            // appended unchanged after the scheme, so 12345 becomes tel:12345.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.getPhone()));
        	// NEW_TASK lets startActivity work even when the adapter's context is not an Activity.
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.context.startActivity(intent);
            UserTrack.trackClick("tel");
        }
    }
