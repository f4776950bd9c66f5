/*
 * Click handler for the whole friend row in ReceiverChooseAdapter. It calls toggleFriend exactly
 * as the checkbox listener does, so tapping anywhere on the row has the same effect as tapping the
 * checkbox.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.model.dao.IMFriend;

class FriendItemClickListener implements View.OnClickListener {
    final ReceiverChooseAdapter owner;
    final FriendViewHolder viewHolder;
    final int position;
    final IMFriend friend;

    FriendItemClickListener(ReceiverChooseAdapter owner, FriendViewHolder viewHolder, int position, IMFriend friend) {
        this.owner = owner;
        this.viewHolder = viewHolder;
        this.position = position;
        this.friend = friend;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        owner.toggleFriend(this.viewHolder, this.position, this.friend);
    }
}
