/*
 * Click handler for a friend row's checkbox in ReceiverChooseAdapter. It passes the click to
 * VdsAgent and then calls toggleFriend with the holder, position and friend captured at bind time;
 * toggleFriend flips the checked state and notifies the SelectionListener.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.model.dao.IMFriend;

class FriendCheckClickListener implements View.OnClickListener {
    final ReceiverChooseAdapter owner;
    final FriendViewHolder viewHolder;
    final int position;
    final IMFriend friend;

    FriendCheckClickListener(ReceiverChooseAdapter owner, FriendViewHolder viewHolder, int position, IMFriend friend) {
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
