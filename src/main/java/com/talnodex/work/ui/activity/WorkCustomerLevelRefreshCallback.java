package com.talnodex.work.ui.activity;

/**
 * Dialog callback that calls clearPending on WorkCustomerLevelActivity when the user confirms.
 */
class WorkCustomerLevelRefreshCallback implements com.talnodex.exreport.widget.DialogCallback {
    @Override
    public void onConfirm() {
        activity.clearPending();
    }

    WorkCustomerLevelRefreshCallback(WorkCustomerLevelActivity activity) {
        this.activity = activity;
    }

    final WorkCustomerLevelActivity activity;
}
