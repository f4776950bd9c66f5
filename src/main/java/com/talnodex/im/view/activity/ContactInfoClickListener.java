/*
 * Opens ContactInfoActivity for one contact when a view is tapped, passing the contact id captured
 * at construction as the "im_contact_id" extra.
 */
package com.talnodex.im.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.ContactInfoActivity;

class ContactInfoClickListener implements View.OnClickListener {

    private Context context;
    private String contactId;

    public ContactInfoClickListener(Context context, String contactId) {
        this.context = context;
        this.contactId = contactId;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported before the intent is built, so it is recorded even if starting the
        // activity throws.
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(context, ContactInfoActivity.class);
        intent.putExtra("im_contact_id", contactId);
        context.startActivity(intent);
    }

}
