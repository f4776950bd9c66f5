/*
 * Click handler for a contact row's phone button. It records a "tel" click through UserTrack, then
 * starts the system dialer with the stored number filled in, using the adapter's context.
 */
package com.talnodex.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class PhoneDialListener implements View.OnClickListener {

    final ContactMemberAdapter2 adapter;

    final String phone;

    PhoneDialListener(ContactMemberAdapter2 adapter, String phone) {
        this.adapter = adapter;
        this.phone = phone;
    }

    @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("tel");
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK is needed when the adapter's context is not an Activity; Android refuses to
        // start an activity from such a context without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
