/*
 * Receives the outcome of sending one image message. Each success, error or progress event becomes
 * its own runnable on the UI thread, bound to the message's row holder and position.
 */
package com.talnodex.im.view.adapter;

import android.util.Log;

import com.talnodex.im.model.dao.GroupMsgState.GroupMsgStateDao;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

class ImageSendCallback implements EMCallBack {

    final ChatAdapter chat;
    final EMMessage message;
    final MessageViewHolder holder;
    final int position;

    ImageSendCallback(ChatAdapter chat, EMMessage message, MessageViewHolder holder, int position) {
        this.chat = chat;
        this.message = message;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        Log.d("MessageAdapter", "send image message successfully");
        // The read state is saved through GroupMsgStateDao on the callback's own thread, before
        // the row update is queued.
        new GroupMsgStateDao(this.chat.activity).saveReadState(message);
        this.chat.activity.runOnUiThread(new ImageSendSuccessUiUpdater(this));
    }

    @Override
    public void onError(int code, String error) {
        Log.d("MessageAdapter", "send image message error, code " + code);
        this.chat.activity.runOnUiThread(new ImageSendErrorUiUpdater(this));
    }

    @Override
    public void onProgress(final int percent, String status) {
        // The percent value is captured in each runnable, so every progress event posts its own
        // number.
        chat.activity.runOnUiThread(new ImageSendProgressUiUpdater(this, percent));
    }
}
