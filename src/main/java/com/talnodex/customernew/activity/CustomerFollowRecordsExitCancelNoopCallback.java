/*
 * Confirm callback for the exit-cancel dialog that does nothing, so the follow-records screen
 * stays open.
 */
package com.talnodex.customernew.activity;

import com.talnodex.exreport.widget.DialogCallback;

class CustomerFollowRecordsExitCancelNoopCallback implements DialogCallback {
    final CustomerFollowRecordsActivity activity;

    CustomerFollowRecordsExitCancelNoopCallback(CustomerFollowRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }
}
