/*
 * Debounced click listener for the picture control on the scan-login screen. It ignores the
 * clicked view and calls ScanLoginInfoActivity.gotoChoosePic, so rapid repeat taps call it once.
 */
package com.talnodex.scan.view.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScanLoginPicClickListener extends DebouncingOnClickListener {

    final ScanLoginInfoActivity$$ViewBinder binder;
    final ScanLoginInfoActivity activity;

    ScanLoginPicClickListener(final ScanLoginInfoActivity$$ViewBinder butterknifeBinder, final ScanLoginInfoActivity scanLoginInfoActivity) {
        super();
        binder=butterknifeBinder;
        activity=scanLoginInfoActivity;

    }

    @Override
    public void doClick(View view) {
        activity.gotoChoosePic();
    }
}
