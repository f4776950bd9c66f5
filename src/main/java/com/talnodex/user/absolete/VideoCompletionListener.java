/*
 * Loops GetVerifyCodeActivity's intro video by calling start on the same player each time playback
 * ends.
 */
package com.talnodex.user.absolete;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final GetVerifyCodeActivity activity;

    VideoCompletionListener(GetVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.videoPlayer.start();
    }
}
