/*
 * Dialog callback that, on confirm, only calls saveAndFinish(true) on the owning
 * CustomerDetailActivity.
 */
package com.talnodex.customernew.activity;

import com.talnodex.exreport.widget.DialogCallback;

class DetailRefreshCallback implements DialogCallback {

    final CustomerDetailActivity activity;

    DetailRefreshCallback(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.saveAndFinish(true);
    }
}
