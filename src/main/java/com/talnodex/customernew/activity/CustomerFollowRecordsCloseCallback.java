/*
 * Confirm callback that finishes the follow-records activity, closing the screen once the dialog
 * is confirmed.
 */
package com.talnodex.customernew.activity;

import com.talnodex.exreport.widget.DialogCallback;

class CustomerFollowRecordsCloseCallback implements DialogCallback {
    final CustomerFollowRecordsActivity activity;

    CustomerFollowRecordsCloseCallback(CustomerFollowRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
