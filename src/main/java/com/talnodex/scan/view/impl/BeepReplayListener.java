/*
 * Rewinds a MediaPlayer to position 0 each time playback finishes, so the same loaded sound can be
 * started again from the beginning without preparing it again.
 */
package com.talnodex.scan.view.impl;

import android.media.MediaPlayer;

class BeepReplayListener implements MediaPlayer.OnCompletionListener {

        final ScanLoginInfoActivity activity;

        BeepReplayListener(final ScanLoginInfoActivity scanLoginInfoActivity) {
            super();
            activity= scanLoginInfoActivity;
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    }
