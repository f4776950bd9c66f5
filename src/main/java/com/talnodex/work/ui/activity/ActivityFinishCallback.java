/*
 * Dialog callback that closes its CustomerLevelActivity by calling finish when the user confirms
 * the dialog.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.exreport.widget.DialogCallback;

class ActivityFinishCallback implements DialogCallback
{
    final CustomerLevelActivity activity;

    ActivityFinishCallback(CustomerLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.finish();
    }
}
