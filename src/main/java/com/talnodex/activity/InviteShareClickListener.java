/*
 * Share button on InviteFriend: after the VdsAgent hook and a user-track click event, it calls
 * DensityUtil2.share with a resource title and invite text, DensityUtil2.defaultLink in three
 * argument positions and three empty strings.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;

class InviteShareClickListener implements View.OnClickListener {
    final InviteFriend friend;

    InviteShareClickListener(InviteFriend friend) {
        this.friend = friend;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("yqty");
        DensityUtil2.share(this.friend, StringResources.getString(R.string.yidongbangongguanliyugongzuoxie), DensityUtil2.defaultLink, StringResources.getString(R.string.nindehaoyou_yaoqingnintiyan), DensityUtil2.defaultLink, "", "", "", DensityUtil2.defaultLink);
    }
}
