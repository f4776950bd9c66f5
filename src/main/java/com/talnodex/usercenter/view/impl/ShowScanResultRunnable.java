/*
 * Makes tvScanResult visible again after HideScanResultRunnable has hidden it with INVISIBLE.
 */
package com.talnodex.usercenter.view.impl;

import android.view.View;

class ShowScanResultRunnable implements Runnable  {
    final CleanDataActivity activity;

    ShowScanResultRunnable(CleanDataActivity cleanDataActivity) {
        this.activity = cleanDataActivity;
    }

    @Override
    public void run() {
        activity.tvScanResult.setVisibility(View.VISIBLE);
    }
}
