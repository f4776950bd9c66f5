package com.talnodex.work.ui.activity;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * Dialog callback that always finishes WorkCustomerLevelActivity on confirm, without any flag.
 */
class WorkCustomerLevelExitCallback implements DialogCallback {
    WorkCustomerLevelExitCallback(WorkCustomerLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    final WorkCustomerLevelActivity activity;
}
