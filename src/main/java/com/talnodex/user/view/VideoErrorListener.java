/*
 * On a player error, logs it, shows the playimg view and hides the video view.
 */
package com.talnodex.user.view;

import android.media.MediaPlayer;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
  final WelcomeActivity activity;

  VideoErrorListener(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    LogUtils.i("MediaPlayer error");
    activity.playimg.setVisibility(View.VISIBLE);
    activity.videoPlayer.setVisibility(View.INVISIBLE);
    // Returning false reports the error to the player as not handled.
    return false;
  }
}
