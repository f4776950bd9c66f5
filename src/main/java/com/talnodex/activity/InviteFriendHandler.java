/*
 * Main-thread handler for InviteFriend: message 1 pushes the activity's current friend names into
 * the adapter and refreshes the list, and message 3 sets the inviting flag. Every code, handled or
 * not, is then passed on to the base Handler.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;

class InviteFriendHandler extends Handler {
    final InviteFriend friend;

    InviteFriendHandler(InviteFriend friend) {
        this.friend = friend;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.friend.friendAdapter.setFriendNames(this.friend.friendNames);
                this.friend.friendAdapter.notifyDataSetChanged();
                break;
            case 3:
                this.friend.inviting = true;
                break;
        }
        super.handleMessage(msg);
    }
}
