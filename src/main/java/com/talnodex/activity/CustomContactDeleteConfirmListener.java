/*
 * Starts the contact delete request once the user confirms the dialog, by calling the activity's
 * requestDelete.
 */
package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

class CustomContactDeleteConfirmListener implements DialogCallback {
    final CustomContactDetailActivity activity;

    CustomContactDeleteConfirmListener(CustomContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.requestDelete();
    }
}
