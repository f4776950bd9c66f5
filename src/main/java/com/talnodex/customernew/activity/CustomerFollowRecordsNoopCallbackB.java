package com.talnodex.customernew.activity;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * Confirm handler that does nothing.
 */
class CustomerFollowRecordsNoopCallbackB implements DialogCallback {
    final CustomerFollowRecordsActivity activity;

    CustomerFollowRecordsNoopCallbackB(CustomerFollowRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }
}
