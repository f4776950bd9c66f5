/*
 * Back button for InviteFriend: passes the click to the VdsAgent hook, logs a user-track click
 * event and finishes the activity.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class InviteCloseClickListener implements View.OnClickListener {
    final InviteFriend friend;

    InviteCloseClickListener(InviteFriend friend) {
        this.friend = friend;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("fh");
        this.friend.finish();
    }
}
