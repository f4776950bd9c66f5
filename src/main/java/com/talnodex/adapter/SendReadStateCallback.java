/*
 * Handles the result of a chat SDK call for one message. On success it first saves the read state
 * through GroupMsgStateDao. On both success and error it then asks the adapter to update the row
 * through postOnUiThread. Progress events are ignored.
 */
package com.talnodex.adapter;

import com.talnodex.im.model.dao.GroupMsgState;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

class SendReadStateCallback implements EMCallBack {
    final EMMessage message;
    final MessageViewHolder holder;
    final ChatMessageAdapter adapter;
    SendReadStateCallback(ChatMessageAdapter adapter, EMMessage message, MessageViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }
    @Override
    public void onSuccess() {
        GroupMsgState.GroupMsgStateDao dao = new GroupMsgState.GroupMsgStateDao(adapter.activity);
        dao.saveReadState(message);
        adapter.postOnUiThread(message, holder);
    }
    @Override
    public void onError(int code, String error) {
        adapter.postOnUiThread(message, holder);
    }
    @Override
    public void onProgress(int progress, String status) {
    }
}
