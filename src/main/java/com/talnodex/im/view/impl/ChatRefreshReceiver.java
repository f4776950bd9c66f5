/*
 * Broadcast receiver that ignores the intent's contents and, on any broadcast it is registered
 * for, has the fragment refresh its PC login status.
 */
package com.talnodex.im.view.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatRefreshReceiver extends BroadcastReceiver {
    final IMChatFragment fragment;

    ChatRefreshReceiver(IMChatFragment iMChatFragment) {
        this.fragment = iMChatFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.fragment.refreshPcLoginStatus();
    }
}
