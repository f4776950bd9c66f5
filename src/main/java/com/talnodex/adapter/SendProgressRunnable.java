/*
 * Posted by ImageSendCallback for each progress event; writes the percentage, e.g. 40 becomes 40%,
 * or hides the text when ApiConfig.isRoleAllowed() is true.
 */
package com.talnodex.adapter;

import android.view.View;

import com.talnodex.config.ApiConfig;

class SendProgressRunnable implements Runnable {
    final ImageSendCallback parent;
    final int progress;
    SendProgressRunnable(ImageSendCallback parent, int progress) {
        this.parent = parent;
        this.progress = progress;
    }
    @Override
    public void run() {
        if (ApiConfig.isRoleAllowed()) {
            parent.holder.progressText.setVisibility(View.GONE);
        } else {
            parent.holder.progressText.setText(progress + "%");
        }
    }
}
