/*
 * Cancel action of the retry dialog shown by InitiativeLocationListener.onLocateFailed: instead of
 * locating again, it calls the activity's updatePhotoState.
 */
package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

class LocationFailedCancelCallback implements DialogCallback {
    final InitiativeLocationListener listener;

    LocationFailedCancelCallback(InitiativeLocationListener listener) {
        this.listener = listener;
    }

    @Override // com.talnodex.exreport.widget.DialogCallback
    public void onConfirm() {
        this.listener.activity.updatePhotoState();
    }
}
