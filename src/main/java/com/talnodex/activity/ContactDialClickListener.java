/*
 * Opens the phone dialer prefilled with the contact's number; ACTION_DIAL only fills in the
 * number, so the user still places the call.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ContactDialClickListener implements View.OnClickListener {
    final ContactDetailActivity activity;
    final String phone;

    ContactDialClickListener(ContactDetailActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The number is fixed when the listener is built.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
