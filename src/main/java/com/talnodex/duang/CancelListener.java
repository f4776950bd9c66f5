/*
 * Routes a CancelCallback cancel from the widget to the activity's cancelReadTask; the activity
 * given at construction is its only state.
 */
package com.talnodex.duang;

import com.talnodex.exreport.widget.CancelCallback;

class CancelListener implements CancelCallback {
    final DuangDetailActivity activity;

    CancelListener(DuangDetailActivity activitysPointer) {
        this.activity = activitysPointer;
    }

    @Override
    public void onCancel() {
        activity.cancelReadTask();
    }
}
