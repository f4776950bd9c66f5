/*
 * Dialog callback for CustomerModifyActivity whose confirm step is empty, so confirming changes
 * neither the activity nor its result.
 */
package com.talnodex.customernew.activity;

import com.talnodex.exreport.widget.DialogCallback;

class CustomerModifyNoopCallback implements DialogCallback {

    final CustomerModifyActivity activity;

    CustomerModifyNoopCallback(CustomerModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
