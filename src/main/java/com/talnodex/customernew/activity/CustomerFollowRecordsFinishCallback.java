/*
 * Confirm callback that finishes the follow-records activity as soon as the dialog is confirmed.
 */
package com.talnodex.customernew.activity;

import com.talnodex.exreport.widget.DialogCallback;

class CustomerFollowRecordsFinishCallback implements DialogCallback {
    final CustomerFollowRecordsActivity activity;

    CustomerFollowRecordsFinishCallback(CustomerFollowRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
