/*
 * When a voice clip finishes, this releases the VoicePlayer's MediaPlayer and clears the reference
 * before calling stop(). The null check in stop() then skips stopping and releasing the freed
 * player a second time.
 */
package com.talnodex.im.view.adapter;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoicePlayer voicePlayer;

    PlaybackCompletionListener(VoicePlayer voicePlayer) {
        this.voicePlayer = voicePlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        voicePlayer.mediaPlayer.release();
        voicePlayer.mediaPlayer=null;
        voicePlayer.stop();
    }
}
