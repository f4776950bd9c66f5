/*
 * Confirm callback for the alert FarmerAnalysisHandler shows on message 3; onConfirm takes no
 * action.
 */
package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

class NotConnectedCallback implements DialogCallback {
    final FarmerAnalysisHandler handler;

    NotConnectedCallback(FarmerAnalysisHandler farmerAnalysisHandler) {
        this.handler = farmerAnalysisHandler;
    }

    @Override
    public void onConfirm() {
    }
}
