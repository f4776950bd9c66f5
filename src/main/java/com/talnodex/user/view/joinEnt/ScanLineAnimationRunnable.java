/*
 * Starts an endless animation that slides the scan line from the top of its parent to 0.999 of the
 * parent's height every 2.5 seconds, jumping back to the top at each repeat.
 */
package com.talnodex.user.view.joinEnt;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class ScanLineAnimationRunnable implements Runnable {
  final ScanQRCodeActivity activity;

  ScanLineAnimationRunnable(ScanQRCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // All four values are fractions of the parent: x stays at 0, and y runs from 0 to 0.999.
    TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.999F);
    animation.setDuration(2500);
    animation.setRepeatCount(Animation.INFINITE);
    animation.setRepeatMode(Animation.RESTART);
    activity.scanLine.startAnimation(animation);
  }

}
