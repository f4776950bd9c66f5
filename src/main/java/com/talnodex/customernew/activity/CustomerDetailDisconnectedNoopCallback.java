package com.talnodex.customernew.activity;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * Confirm callback for the disconnected dialog that does nothing, so confirming leaves the screen
 * unchanged.
 */
class CustomerDetailDisconnectedNoopCallback implements DialogCallback {
    final CustomerDetailActivity activity;

    CustomerDetailDisconnectedNoopCallback(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }
}
