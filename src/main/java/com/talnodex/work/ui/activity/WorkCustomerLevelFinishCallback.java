package com.talnodex.work.ui.activity;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * Dialog callback that finishes WorkCustomerLevelActivity on confirm only when built with
 * finishOnDone true; otherwise confirming does nothing.
 */
class WorkCustomerLevelFinishCallback implements DialogCallback {
    WorkCustomerLevelFinishCallback(WorkCustomerLevelActivity activity, boolean finishOnDone) {
        this.activity = activity;
        this.finishOnDone = finishOnDone;
    }

    @Override
    public void onConfirm() {
        if (finishOnDone) {
            activity.finish();
        }
    }

    final WorkCustomerLevelActivity activity;
    final boolean finishOnDone;
}
