/*
 * Ends a voice playback once its media finishes. It first releases the owner's player and sets it
 * to null, so stop skips its own release. It then calls stop to reset the icon, restore audio and
 * refresh the adapter.
 */
package com.talnodex.adapter;

import android.media.MediaPlayer;

class VoicePlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final VoicePlayer owner;

    VoicePlayerCompletionListener(VoicePlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.mediaPlayer.release();
        owner.mediaPlayer = null;
        owner.stop();
    }

}
