package com.talnodex.work.ui.activity;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * Dialog callback whose onConfirm does nothing; the WorkCustomerLevelActivity reference is stored
 * but never read here.
 */
class WorkCustomerLevelIdleCallback implements DialogCallback {
    WorkCustomerLevelIdleCallback(WorkCustomerLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // nothing
    }

    final WorkCustomerLevelActivity activity;
}
