/*
 * Stops and hides CleanDataActivity's scan progress image. The animation is cleared first, and
 * GONE also frees the image's layout space.
 */
package com.talnodex.usercenter.view.impl;

import android.view.View;

class HideScanProgressImageRunnable implements Runnable  {
    final CleanDataActivity activity;

    HideScanProgressImageRunnable(CleanDataActivity cleanDataActivity) {
        this.activity = cleanDataActivity;
    }

    @Override
    public void run() {
        activity.ivScanStorageProgressImg.clearAnimation();
        activity.ivScanStorageProgressImg.setVisibility(View.GONE);
    }
}
