/*
 * Runs on the UI thread for ImageSendProgressCallback and writes the upload percentage into the
 * holder's progress text, or hides that text when ApiConfig.isRoleAllowed() is true.
 */
package com.talnodex.adapter;

import android.view.View;

import com.talnodex.config.ApiConfig;

class ImageProgressTextRunnable implements Runnable {
    final ImageSendProgressCallback parent;
    final int progress;
    ImageProgressTextRunnable(ImageSendProgressCallback parent, int progress) {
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
