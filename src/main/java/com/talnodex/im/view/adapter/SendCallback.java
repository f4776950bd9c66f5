/*
 * Posts the outcome of sending a message to the UI thread, where SendSuccessUiUpdater or
 * SendErrorUiUpdater adjusts the row's progress bar. Progress events are ignored.
 */
package com.talnodex.im.view.adapter;

import com.hyphenate.EMCallBack;

class SendCallback implements EMCallBack {

    final ChatAdapter chat;
    /**
     * The row whose progress bar the updaters change.
     */
    final MessageViewHolder holder;

    SendCallback(ChatAdapter chat, MessageViewHolder holder) {
        this.chat = chat;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        chat.activity.runOnUiThread(new SendSuccessUiUpdater(this));
    }

    @Override
    public void onError(int code, String error) {
        chat.activity.runOnUiThread(new SendErrorUiUpdater(this));
    }

    @Override
    public void onProgress(int progress, String status) {
    }

}
