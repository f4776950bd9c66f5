/*
 * Dialog callback that finishes CustomerLevelActivity on confirm only when built with finishOnDone
 * true; with false, confirming leaves the screen open.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.exreport.widget.DialogCallback;

class CustomerLevelFinishCallback implements DialogCallback {
    CustomerLevelFinishCallback(CustomerLevelActivity mActivity, boolean finishOnDone) {
        this.activity = mActivity;
        this.finishOnDone = finishOnDone;
    }

    @Override
    public void onConfirm() {
        if (finishOnDone) {
            activity.finish();
        }
    }

    final CustomerLevelActivity activity;
    final boolean finishOnDone;
}
