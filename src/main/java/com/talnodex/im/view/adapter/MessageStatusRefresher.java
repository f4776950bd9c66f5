package com.talnodex.im.view.adapter;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

/**
 * Status callback of a sent message: when the send succeeds or fails the row is redrawn on the UI
 * thread (ChatAdapter.updateOnUiThread); progress events are ignored.
 */
class MessageStatusRefresher implements EMCallBack {

    final ChatAdapter chat;
    final EMMessage message;
    final MessageViewHolder holder;

    MessageStatusRefresher(ChatAdapter chat, EMMessage message, MessageViewHolder holder) {
        this.chat = chat;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        chat.updateOnUiThread(message, holder);
    }

    @Override
    public void onError(int code, String error) {
        chat.updateOnUiThread(message, holder);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
