package com.talnodex.customernew.activity;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * Confirm handler that does nothing.
 */
class CustomerFollowRecordsNoopCallbackA implements DialogCallback {
    final CustomerFollowRecordsActivity activity;

    CustomerFollowRecordsNoopCallbackA(CustomerFollowRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }
}
