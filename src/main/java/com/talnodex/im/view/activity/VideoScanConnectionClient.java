package com.talnodex.im.view.activity;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;

class VideoScanConnectionClient implements MediaScannerConnection.MediaScannerConnectionClient {

   final RecorderVideoActivity activity;

   VideoScanConnectionClient(RecorderVideoActivity recordervideoactivity) {
        this.activity = recordervideoactivity;
    }

    @Override
    public void onMediaScannerConnected() {
        this.activity.mediaScanner
                .scanFile(this.activity.videoPath, "video/*");
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        System.out.println("scanner completed");
        // The scanner is disconnected before finish, so the connection is released while the
        // activity is still alive.
        this.activity.mediaScanner.disconnect();
        // The caller reads the scanned URI from the "uri" extra.
        this.activity.setResult(Activity.RESULT_OK, this.activity.getIntent()
                .putExtra("uri", uri));
        this.activity.finish();
    }

}
