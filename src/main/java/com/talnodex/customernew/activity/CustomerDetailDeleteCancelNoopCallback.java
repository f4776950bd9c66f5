/*
 * Confirm callback for the delete-cancel dialog that does nothing, so confirming leaves the screen
 * as it is.
 */
package com.talnodex.customernew.activity;

import com.talnodex.exreport.widget.DialogCallback;

class CustomerDetailDeleteCancelNoopCallback implements DialogCallback {
    final CustomerDetailActivity activity;

    CustomerDetailDeleteCancelNoopCallback(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }
}
