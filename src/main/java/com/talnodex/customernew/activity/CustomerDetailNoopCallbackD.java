package com.talnodex.customernew.activity;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * Confirm handler that does nothing.
 */
class CustomerDetailNoopCallbackD implements DialogCallback {
    final CustomerDetailActivity activity;

    CustomerDetailNoopCallbackD(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }
}
