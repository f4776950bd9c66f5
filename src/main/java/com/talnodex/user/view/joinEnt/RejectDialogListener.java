/*
 * Confirm handler for the rejection dialog; it reaches the activity through the
 * RejectApplyRunnable that created it and cancels the pending refresh messages.
 */
package com.talnodex.user.view.joinEnt;

import com.talnodex.user.avatar.ButtonCallback;

class RejectDialogListener implements ButtonCallback {

    final RejectApplyRunnable rejectRunnable;


    RejectDialogListener(RejectApplyRunnable rejectRunnable) {
        this.rejectRunnable = rejectRunnable;
    }

    @Override
    public void onConfirm() {
        rejectRunnable.activity.cancelRefreshMessage();
    }
}
