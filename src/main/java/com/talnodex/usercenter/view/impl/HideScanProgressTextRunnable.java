/*
 * Hides the scan progress text with INVISIBLE, which keeps its layout space so the views around it
 * do not shift.
 */
package com.talnodex.usercenter.view.impl;

import android.view.View;

class HideScanProgressTextRunnable implements Runnable  {
    final CleanDataActivity activity;

    HideScanProgressTextRunnable(CleanDataActivity cleanDataActivity) {
        this.activity = cleanDataActivity;
    }

    @Override
    public void run() {
        activity.tvScanStorageProgressText.setVisibility(View.INVISIBLE);
    }
}
