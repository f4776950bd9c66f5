package com.talnodex.customernew.activity;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * Confirm handler that intentionally does nothing.
 */
class CustomerDetailNoopCallbackB implements DialogCallback {
    final CustomerDetailActivity activity;

    CustomerDetailNoopCallbackB(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }
}
