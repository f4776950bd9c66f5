/*
 * Dialog callback that finishes CustomerModifyActivity on confirm without setting a result, so the
 * caller gets any result set earlier or else the default cancel.
 */
package com.talnodex.customernew.activity;

import com.talnodex.exreport.widget.DialogCallback;

class CustomerModifyFinishCallback implements DialogCallback {

    final CustomerModifyActivity activity;

    CustomerModifyFinishCallback(CustomerModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
