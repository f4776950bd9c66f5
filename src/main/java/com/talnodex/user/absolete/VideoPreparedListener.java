/*
 * Set as the prepared listener for GetVerifyCodeActivity's video; its callback is empty, so
 * preparation leaves the player as it is.
 */
package com.talnodex.user.absolete;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final GetVerifyCodeActivity activity;

    VideoPreparedListener(GetVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }
}
