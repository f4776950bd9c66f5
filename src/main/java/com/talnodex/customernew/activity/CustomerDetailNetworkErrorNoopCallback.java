/*
 * Confirm callback for the network-error dialog that does nothing, so confirming leaves the screen
 * unchanged.
 */
package com.talnodex.customernew.activity;

import com.talnodex.exreport.widget.DialogCallback;

class CustomerDetailNetworkErrorNoopCallback implements DialogCallback {
    final CustomerDetailActivity activity;

    CustomerDetailNetworkErrorNoopCallback(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }
}
