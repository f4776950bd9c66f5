/*
 * Receives download events from the chat SDK callback and moves each one to the UI thread. Success
 * opens the file, progress updates the bar, and an error removes the partial file, shows the
 * message and closes the screen.
 */
package com.talnodex.im.view.activity;

import com.hyphenate.EMCallBack;

class FileDownloadCallback implements EMCallBack {
    final ShowNormalFileActivity activity;

    FileDownloadCallback(ShowNormalFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // SDK callbacks may arrive off the main thread, so view work is posted through
        // runOnUiThread.
        this.activity.runOnUiThread(new FileOpenRunnable(this));
    }

    @Override
    public void onProgress(int i, String s) {
        this.activity.runOnUiThread(new FileProgressRunnable(this, i));
    }

    @Override
    public void onError(int i, String s) {
        this.activity.runOnUiThread(new FileErrorRunnable(this, s));
    }
}
