/*
 * Applies one video transfer progress value to the video screen's progress bar; it is meant to run
 * on the UI thread.
 */
package com.talnodex.im.view.activity;

class VideoProgressRunnable implements Runnable {
    final VideoTransferCallback callback;
    final int progress;

    VideoProgressRunnable(VideoTransferCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        this.callback.activity.progressBar.setProgress(this.progress);
    }
}
