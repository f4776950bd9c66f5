package com.talnodex.work.ui.activity;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * Dialog callback that calls clearPending on WorkCustomerLevelActivity on confirm, the same action
 * as WorkCustomerLevelRefreshCallback.
 */
class WorkCustomerLevelReloadCallback implements DialogCallback {
    WorkCustomerLevelReloadCallback(WorkCustomerLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.clearPending();
    }

    final WorkCustomerLevelActivity activity;

}
