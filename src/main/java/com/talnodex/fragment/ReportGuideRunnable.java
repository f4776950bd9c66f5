/*
 * Shows a guide tip anchored to the report fragment's subscribe button, reaching the fragment
 * through the pre-draw listener that posted it; the tip text comes from string resources.
 */
package com.talnodex.fragment;

import com.talnodex.config.TipHelper;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class ReportGuideRunnable implements Runnable {
    final ReportPreDrawListener preDrawListener;

    ReportGuideRunnable(ReportPreDrawListener preDrawListener) {
        this.preDrawListener = preDrawListener;
    }

    @Override
    public void run() {
        TipHelper.showTip(this.preDrawListener.fragment.mActivity, this.preDrawListener.fragment.subscribeButton, 1, StringResources.getString(R.string.keyitianjiaheshanchubaobiao), "guide_dialog_from_report");
    }
}
