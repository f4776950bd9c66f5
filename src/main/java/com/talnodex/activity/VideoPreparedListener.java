/*
 * Prepared callback for LoadingActivity's video player with an empty body; being prepared triggers
 * nothing here.
 */
package com.talnodex.activity;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final LoadingActivity activity;

    VideoPreparedListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mediaPlayer) {
    }
}
