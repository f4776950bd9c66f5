/*
 * Tracks one message's send through the chat SDK. Progress updates for image messages go to
 * ImageProgressTextRunnable, and success goes to ImageSendDoneRunnable; both are posted to the
 * activity's UI thread. Errors are ignored here, so the progress views stay as the last update
 * left them.
 */
package com.talnodex.adapter;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

class ImageSendProgressCallback implements EMCallBack {
    final EMMessage message;
    final MessageViewHolder holder;
    final ChatMessageAdapter adapter;

    ImageSendProgressCallback(ChatMessageAdapter adapter, EMMessage message, MessageViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        adapter.activity.runOnUiThread(new ImageSendDoneRunnable(this));
    }

    @Override
    public void onError(int code, String error) {
    }

    @Override
    public void onProgress(final int progress, String status) {
        if (message.getType() == EMMessage.Type.IMAGE) {
            adapter.activity.runOnUiThread(new ImageProgressTextRunnable(this, progress));
        }
    }
}
