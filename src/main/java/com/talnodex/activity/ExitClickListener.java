package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * Confirm of {@link FranchiserAnalysisActivity}'s "no network" alert: leaves the screen.
 */
class ExitClickListener implements DialogCallback {
    final FranchiserAnalysisActivity activity;

    ExitClickListener(FranchiserAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.finish();
    }
}
