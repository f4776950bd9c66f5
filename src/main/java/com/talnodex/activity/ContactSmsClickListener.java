/*
 * Opens a messaging app addressed to the contact's number; ACTION_SENDTO with an smsto: URI only
 * prepares the message, so nothing is sent until the user sends it.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ContactSmsClickListener implements View.OnClickListener {
    final ContactDetailActivity activity;
    final String phone;

    ContactSmsClickListener(ContactDetailActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
    }
}
