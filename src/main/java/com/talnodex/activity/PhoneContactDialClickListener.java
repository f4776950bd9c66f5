/*
 * Opens the phone dialer prefilled with one contact's number when a row's call button is tapped,
 * then logs a user-track click.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.db.entity.InviteContact;
import com.talnodex.logutil.usertrack.UserTrack;

class PhoneContactDialClickListener implements View.OnClickListener {

    final PhoneContactAdapter adapter;
    final InviteContact item;

    PhoneContactDialClickListener(PhoneContactAdapter adapter,InviteContact item){
       this.adapter = adapter;
       this.item = item;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+item.getPhoneNumber()));
        // The intent is started from the adapter's context, not the activity. NEW_TASK lets that
        // start work when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
        UserTrack.trackClick("tel");
    }
}
