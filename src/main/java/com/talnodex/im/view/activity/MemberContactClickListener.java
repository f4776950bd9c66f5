/*
 * Opens the contact details screen for a member tapped in the settings grid, after recording a
 * tracked click.
 */
package com.talnodex.im.view.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.im.model.message.FriendProfile;
import com.talnodex.logutil.usertrack.UserTrack;

class MemberContactClickListener implements View.OnClickListener {
    private final GroupMemberAdapter adapter;
    private final String imContactId;
    private final FriendProfile member;

    MemberContactClickListener(GroupMemberAdapter adapter, String imContactId, FriendProfile member) {
        this.adapter = adapter;
        this.imContactId = imContactId;
        this.member = member;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("yhtx");
        Intent intent = new Intent(adapter.activity, ContactInfoActivity.class);
        // Sends both the IM id and an IMFriend built from the profile. The extra must be a type an
        // Intent can carry, such as Serializable or Parcelable.
        intent.putExtra("im_contact_id", imContactId);
        intent.putExtra("OTHER_COMPANY_FRIEND", FriendProfile.toIMFriend(member));
        // Started with startActivity rather than for a result, so the settings screen gets no
        // result when the details screen closes.
        adapter.activity.startActivity(intent);
    }
}
