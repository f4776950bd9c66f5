/*
 * Hides tvScanResult with INVISIBLE, so its space stays reserved and ShowScanResultRunnable can
 * show it again.
 */
package com.talnodex.usercenter.view.impl;

import android.view.View;

class HideScanResultRunnable implements Runnable  {
    final CleanDataActivity activity;

    HideScanResultRunnable(CleanDataActivity cleanDataActivity) {
        this.activity = cleanDataActivity;
    }

    @Override
    public void run() {
        activity.tvScanResult.setVisibility(View.INVISIBLE);
    }
}
