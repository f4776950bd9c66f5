/*
 * Confirm handler for the error alert shown by CustomerModifyDataCallback. Confirming does
 * nothing, so the alert's only button has no side effect.
 */
package com.talnodex.customernew.activity;

import com.talnodex.exreport.widget.DialogCallback;

class ErrorDialogNoopListener implements DialogCallback {

    final CustomerModifyDataCallback owner;

    ErrorDialogNoopListener(CustomerModifyDataCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
    }
}
