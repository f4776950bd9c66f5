/*
 * After ImageSendProgressCallback reports success, hides the progress bar and text for image
 * messages, then redraws the whole adapter for every message type.
 */
package com.talnodex.adapter;

import android.view.View;

import com.hyphenate.chat.EMMessage;

class ImageSendDoneRunnable implements Runnable {
    final ImageSendProgressCallback parent;
    ImageSendDoneRunnable(ImageSendProgressCallback parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        if (parent.message.getType() == EMMessage.Type.IMAGE) {
            parent.holder.progressBar.setVisibility(View.GONE);
            parent.holder.progressText.setVisibility(View.GONE);
        }
        parent.adapter.notifyDataSetChanged();
    }
}
