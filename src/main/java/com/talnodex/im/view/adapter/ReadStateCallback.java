/*
 * Handles the result of a read-state request for one message. Success stores the read state
 * locally, and both outcomes pass the message and its row to the adapter's updateOnUiThread.
 */
package com.talnodex.im.view.adapter;

import com.talnodex.im.model.dao.GroupMsgState.GroupMsgStateDao;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

class ReadStateCallback implements EMCallBack {

    final ChatAdapter chat;
    final EMMessage message;
    final MessageViewHolder holder;

    ReadStateCallback(ChatAdapter chat, EMMessage message, MessageViewHolder holder) {
        this.chat = chat;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        new GroupMsgStateDao(chat.activity).saveReadState(message);
        chat.updateOnUiThread(message, holder);
    }

    @Override
    public void onError(int code, String error) {
        // Errors skip the local save but still refresh the row.
        chat.updateOnUiThread(message, holder);
    }

    @Override
    public void onProgress(int progress, String status) {

    }
}
