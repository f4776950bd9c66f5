package com.talnodex.im.view;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.base.task.ResultCallback;
import com.talnodex.waiqin.R;

/**
 * Receives the fetched link preview (JSON text, or null on failure) and sends it as a link message.
 */
class ChatSendLinkCallback implements ResultCallback<String> {
    private final ChatActivity activity;

    ChatSendLinkCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String json) {
        activity.hideProgress();
        if (json == null) {
            VdsAgent.showToast(Toast.makeText(activity, R.string.fasongshibai_qingshaohouzhongshi, Toast.LENGTH_SHORT));
            return;
        }
        activity.messageSender.sendLinkMessage(json, activity.chatId, !activity.isSingleChat());
        activity.refreshMessageList();
    }
}
