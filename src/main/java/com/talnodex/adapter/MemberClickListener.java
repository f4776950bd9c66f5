/*
 * Opens ContactInfoActivity for one member when that member's avatar cell in AvatarGridAdapter is
 * tapped. It first reports the click to VdsAgent, then passes the member id under the
 * im_contact_id extra and starts the activity from the adapter's context.
 */
package com.talnodex.adapter;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.ContactInfoActivity;

class MemberClickListener implements View.OnClickListener {
    final AvatarGridAdapter adapter;
    final String memberId;

    MemberClickListener(AvatarGridAdapter adapter, String memberId) {
        this.adapter = adapter;
        this.memberId = memberId;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent = new Intent(adapter.context, ContactInfoActivity.class);
        intent.putExtra("im_contact_id", memberId);
        adapter.context.startActivity(intent);
    }

}
