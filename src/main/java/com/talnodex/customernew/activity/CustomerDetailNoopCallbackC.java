package com.talnodex.customernew.activity;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * Confirm handler with no action.
 */
class CustomerDetailNoopCallbackC implements DialogCallback {
    final CustomerDetailActivity activity;

    CustomerDetailNoopCallbackC(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }
}
