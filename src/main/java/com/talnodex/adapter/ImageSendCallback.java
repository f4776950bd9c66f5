/*
 * Receives image-send events from the chat SDK and hands each one to the adapter's activity UI
 * thread: success goes to SendSuccessRunnable, errors go to SendFailureRunnable with their code,
 * and progress goes to SendProgressRunnable. Views are touched only inside those posted runnables.
 */
package com.talnodex.adapter;

import com.talnodex.log.Logger;
import com.hyphenate.EMCallBack;

class ImageSendCallback implements EMCallBack {
    final MessageViewHolder holder;
    final ChatMessageAdapter adapter;
    ImageSendCallback(ChatMessageAdapter adapter, MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        Logger.debug("msg", "send image message successfully");
        adapter.activity.runOnUiThread(new SendSuccessRunnable(this));
    }

    @Override
    public void onError(final int code, String error) {
        adapter.activity.runOnUiThread(new SendFailureRunnable(this, code));
    }

    @Override
    public void onProgress(final int progress, String status) {
        adapter.activity.runOnUiThread(new SendProgressRunnable(this, progress));
    }
}
