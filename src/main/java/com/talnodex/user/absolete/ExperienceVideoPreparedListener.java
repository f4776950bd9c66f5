/*
 * Attached as the prepared listener for ExperienceStartPage's video; its callback is empty, so the
 * player state is left as it is.
 */
package com.talnodex.user.absolete;

import android.media.MediaPlayer;

class ExperienceVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final ExperienceStartPage activity;

    ExperienceVideoPreparedListener(ExperienceStartPage activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }
}
