/*
 * Rewinds the beep player to the start whenever a playback ends, so the next successful scan plays
 * the whole sound again.
 */
package com.talnodex.user.view.joinEnt;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
  final ScanQRCodeActivity activity;

  BeepCompletionListener(ScanQRCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCompletion(MediaPlayer mediaPlayer) {
    mediaPlayer.seekTo(0);
  }

}
