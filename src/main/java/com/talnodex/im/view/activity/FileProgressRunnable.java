/*
 * Applies one download progress value to the file screen's progress bar; it is meant to run on the
 * UI thread.
 */
package com.talnodex.im.view.activity;

class FileProgressRunnable implements Runnable {
    final FileDownloadCallback callback;
    final int progress;

    FileProgressRunnable(FileDownloadCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        this.callback.activity.progressBar.setProgress(this.progress);
    }
}
