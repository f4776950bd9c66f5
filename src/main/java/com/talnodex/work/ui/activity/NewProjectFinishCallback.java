package com.talnodex.work.ui.activity;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * Dialog callback that finishes NewProjectActivity on confirm only when built with finishOnDone
 * true; with false, confirming does nothing.
 */
class NewProjectFinishCallback implements DialogCallback {
    NewProjectFinishCallback(NewProjectActivity activity, boolean finishOnDone) {
        this.activity = activity;
        this.finishOnDone = finishOnDone;
    }

    @Override
    public void onConfirm() {
        if (finishOnDone) {
            activity.finish();
        }
    }

    final NewProjectActivity activity;
    final boolean finishOnDone;
}
