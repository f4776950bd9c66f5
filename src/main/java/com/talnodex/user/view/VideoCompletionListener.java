/*
 * Restarts the welcome video each time playback completes, so it plays in a loop.
 */
package com.talnodex.user.view;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
  final WelcomeActivity activity;

  VideoCompletionListener(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCompletion(MediaPlayer player) {
    activity.videoPlayer.start();
  }
}
