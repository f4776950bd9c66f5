/*
 * When ExperienceStartPage's video fails, the still playImage is shown and the player is made
 * invisible, keeping its layout space.
 */
package com.talnodex.user.absolete;

import android.media.MediaPlayer;
import android.view.View;

class ExperienceVideoErrorListener implements MediaPlayer.OnErrorListener {
    final ExperienceStartPage activity;

    ExperienceVideoErrorListener(ExperienceStartPage activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.playImage.setVisibility(View.VISIBLE);
        activity.videoPlayer.setVisibility(View.INVISIBLE);
        // Returning false tells the MediaPlayer the error was not handled here.
        return false;
    }
}
