package com.talnodex.activity;

import android.view.ViewTreeObserver;

/**
 * Picks up the size of {@link FranchiserAnalysisActivity}'s web view once it is laid out.
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FranchiserAnalysisActivity activity;

    LayoutListener(FranchiserAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        this.activity.webViewWidth = this.activity.webView.getWidth();
        this.activity.webViewHeight = this.activity.webView.getHeight();
    }
}
