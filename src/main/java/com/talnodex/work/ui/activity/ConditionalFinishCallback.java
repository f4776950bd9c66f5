/*
 * Dialog callback that closes MyProjectActivity on confirm only when it was built with
 * finishOnSuccess set to true.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.exreport.widget.DialogCallback;

class ConditionalFinishCallback implements DialogCallback
{
    final MyProjectActivity activity;
    /**
     * Fixed at construction: when it is false, confirming leaves the activity open.
     */
    final boolean finishOnSuccess;

    ConditionalFinishCallback(MyProjectActivity activity, boolean finishOnSuccess) {
        this.activity = activity;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    public void onConfirm() {
        if (this.finishOnSuccess) {
            this.activity.finish();
        }
    }
}
