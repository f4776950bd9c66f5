/*
 * Confirm callback for the delete-failed dialog that does nothing, so confirming only closes the
 * message.
 */
package com.talnodex.customernew.activity;

import com.talnodex.exreport.widget.DialogCallback;

class CustomerDetailDeleteFailedNoopCallback implements DialogCallback {
    final CustomerDetailActivity activity;

    CustomerDetailDeleteFailedNoopCallback(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }
}
