/*
 * Dialog callback tied to a CustomerModifyActivity whose confirm step is empty, so confirming
 * leaves the activity and its result untouched.
 */
package com.talnodex.customernew.activity;

import com.talnodex.exreport.widget.DialogCallback;

class CustomerModifyCancelCallback implements DialogCallback {

    final CustomerModifyActivity activity;

    CustomerModifyCancelCallback(CustomerModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
