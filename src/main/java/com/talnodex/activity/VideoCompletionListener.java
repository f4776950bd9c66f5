/*
 * Restarts LoadingActivity's video as soon as it finishes, so it plays in a loop.
 */
package com.talnodex.activity;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final LoadingActivity activity;

    VideoCompletionListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.videoPlayer.start();
    }
}
