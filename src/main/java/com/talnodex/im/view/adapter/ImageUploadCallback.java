/*
 * Tracks an image message upload through EMCallBack. Progress events for image messages and the
 * success event are each posted to the UI thread as row-updating runnables.
 */
package com.talnodex.im.view.adapter;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

class ImageUploadCallback implements EMCallBack {

    final ChatAdapter chat;
    final EMMessage message;
    final MessageViewHolder holder;
    final int position;

    ImageUploadCallback(ChatAdapter chat, EMMessage message, MessageViewHolder holder, int position) {
        this.chat = chat;
        this.message = message;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        chat.activity.runOnUiThread(new ImageUploadSuccessUiUpdater(this));
    }

    @Override
    public void onError(int code, String error) {
    }

    @Override
    public void onProgress(final int percent, String status) {
        // Progress for messages of other types is dropped here, while success is posted for every
        // type.
        if (message.getType() == EMMessage.Type.IMAGE) {
            chat.activity.runOnUiThread(new ImageUploadProgressUiUpdater(this, percent));
        }
    }

}
