/*
 * When the dialog is cancelled, stops the activity's pending request.
 */
package com.talnodex.activity;

import com.talnodex.exreport.widget.CancelCallback;

class ContactReinviteCancelListener implements CancelCallback {
    final ContactReinviteActivity activity;

    ContactReinviteCancelListener(ContactReinviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // A missing or already finished request handle leaves nothing to stop, so the cancel call
        // is skipped.
        if (activity.requestHandle != null && !activity.requestHandle.isFinished()) {
            activity.requestHandle.cancel(true);
        }
    }
}
