/*
 * Set as the welcome video's prepared callback. Playback is started by WelcomeActivity.onResume
 * and restarted by the completion listener.
 */
package com.talnodex.user.view;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
  final WelcomeActivity activity;

  VideoPreparedListener(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPrepared(MediaPlayer mp) {

  }
}
