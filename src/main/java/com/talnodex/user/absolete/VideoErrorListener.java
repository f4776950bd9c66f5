/*
 * When GetVerifyCodeActivity's video fails, the still playimg is shown and the player is made
 * invisible, keeping its layout space.
 */
package com.talnodex.user.absolete;

import android.media.MediaPlayer;
import android.view.View;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final GetVerifyCodeActivity activity;

    VideoErrorListener(GetVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.playimg.setVisibility(View.VISIBLE);
        activity.videoPlayer.setVisibility(View.INVISIBLE);
        // Returning false tells the MediaPlayer the error was not handled here.
        return false;
    }
}
