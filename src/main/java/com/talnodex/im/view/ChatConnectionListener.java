package com.talnodex.im.view;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.im.utils.ConnectionStateListener;
import com.talnodex.waiqin.R;

/**
 * Tells the user when the chat loses its IM connection, and refreshes the list when it is back.
 */
class ChatConnectionListener implements ConnectionStateListener {
    private final ChatActivity activity;

    ChatConnectionListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        activity.notifyDataChanged();
    }

    @Override
    public void onDisconnected(int error) {
        VdsAgent.showToast(Toast.makeText(activity,
                activity.getResources().getString(R.string.not_connect_to_server), Toast.LENGTH_SHORT));
    }
}
