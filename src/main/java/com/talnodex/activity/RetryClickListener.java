package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * Confirm of {@link FranchiserAnalysisActivity}'s alert for a request that could not be built:
 * requests the chart again.
 */
class RetryClickListener implements DialogCallback {
    final FranchiserAnalysisActivity activity;

    RetryClickListener(FranchiserAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.requestData();
    }
}
