/*
 * Receives video download events from the chat SDK. Success and progress are posted to the UI
 * thread to update the screen. An error is only logged, and the local file is deleted.
 */
package com.talnodex.im.view.activity;

import android.util.Log;

import com.hyphenate.EMCallBack;

import java.io.File;

class VideoTransferCallback implements EMCallBack {
    final ShowVideoActivity activity;

    VideoTransferCallback(ShowVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        this.activity.runOnUiThread(new VideoTransferDoneRunnable(this));
    }

    @Override
    public void onProgress(int progress, String s) {
        // Every progress event is logged before the UI update is posted.
        Log.d("ease", "video progress:" + progress);
        this.activity.runOnUiThread(new VideoProgressRunnable(this, progress));
    }

    @Override
    public void onError(int errorCode, String s) {
        // No UI update is posted on error; the loading view and the bar stay as they were.
        Log.e("###", "offline file transfer error:" + s);
        File file = new File(this.activity.localFilePath);
        // Only an existing file is deleted.
        if (file.exists()) {
            file.delete();
        }
    }
}
