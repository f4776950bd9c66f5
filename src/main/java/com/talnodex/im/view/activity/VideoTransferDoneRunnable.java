/*
 * When the video download finishes, hides the loading view, resets the progress bar to 0 and plays
 * the file from the local path.
 */
package com.talnodex.im.view.activity;

import android.view.View;

class VideoTransferDoneRunnable implements Runnable {
    final VideoTransferCallback callback;

    VideoTransferDoneRunnable(VideoTransferCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.loadingLayout.setVisibility(View.GONE);
        // The bar is reset so that a later download starts from 0.
        this.callback.activity.progressBar.setProgress(0);
        this.callback.activity.showLocalVideo(this.callback.activity.localFilePath);
    }
}
