/*
 * On a playback error the video view is hidden and the play image is shown in its place.
 */
package com.talnodex.activity;

import android.media.MediaPlayer;
import android.view.View;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final LoadingActivity activity;

    VideoErrorListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public boolean onError(MediaPlayer mediaPlayer, int whatError, int extra) {
        this.activity.videoPlayer.setVisibility(View.INVISIBLE);
        this.activity.playimg.setVisibility(View.VISIBLE);
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call any
        // completion listener.
        return false;
    }
}
