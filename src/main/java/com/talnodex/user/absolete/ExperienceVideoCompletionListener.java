/*
 * Loops ExperienceStartPage's video: each time playback reaches its end, start is called again on
 * the same player.
 */
package com.talnodex.user.absolete;

import android.media.MediaPlayer;

class ExperienceVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final ExperienceStartPage activity;

    ExperienceVideoCompletionListener(ExperienceStartPage activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.videoPlayer.start();
    }
}
