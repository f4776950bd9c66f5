/*
 * Retry action of the offline dialog from InitiativeLocationListener.onLocateFailed; it restarts
 * the activity's locator, which was stopped just before the dialog opened.
 */
package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

class ReloadPoiCallback implements DialogCallback {
    final InitiativeLocationListener listener;

    ReloadPoiCallback(InitiativeLocationListener listener) {
        this.listener = listener;
    }

    @Override // com.talnodex.exreport.widget.DialogCallback
    public void onConfirm() {
        this.listener.activity.locator.startLocate();
    }
}
