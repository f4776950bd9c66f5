/*
 * Dialog callback bound to the customer activity; confirming runs no action.
 */
package com.talnodex.customer.view;

import com.talnodex.exreport.widget.DialogCallback;

class CustomerDialogListener implements DialogCallback {
    final CustomerActivity activity;

    CustomerDialogListener(CustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
