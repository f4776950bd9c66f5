/*
 * On a pre-draw while the fragment's refreshing flag is false, posts the guide tip 200 ms later
 * and sets the flag, so later passes skip it until cleared.
 */
package com.talnodex.fragment;

import android.os.Handler;
import android.view.ViewTreeObserver;

class ReportPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ReportFragment fragment;

    ReportPreDrawListener(ReportFragment activity) {
        this.fragment = activity;
    }

    @Override
    public boolean onPreDraw() {
        if (!this.fragment.refreshing) {
            new Handler().postDelayed(new ReportGuideRunnable(this), 200);
            this.fragment.refreshing = true;
        }
        // Returning true lets every draw pass proceed.
        return true;
    }
}
