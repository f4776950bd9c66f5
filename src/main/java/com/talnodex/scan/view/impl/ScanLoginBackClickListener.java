/*
 * Debounced click listener for the scan-login back control. It ignores which view was clicked and
 * calls ScanLoginInfoActivity.backOnClick directly, so repeat taps inside one debounce window
 * reach it once.
 */
package com.talnodex.scan.view.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScanLoginBackClickListener extends DebouncingOnClickListener {

    final ScanLoginInfoActivity$$ViewBinder binder;
    final ScanLoginInfoActivity activity;

    ScanLoginBackClickListener(final ScanLoginInfoActivity$$ViewBinder butterknifeBinder, final ScanLoginInfoActivity scanLoginInfoActivity) {
        super();
        binder=butterknifeBinder;
        activity=scanLoginInfoActivity;

    }

    @Override
    public void doClick(View view) {
        activity.backOnClick();
    }
}
