/*
 * Confirm callback for the alert FarmerAnalysisHandler shows on message 2; onConfirm takes no
 * action.
 */
package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

class NetworkErrorCallback implements DialogCallback {
    final FarmerAnalysisHandler handler;

    NetworkErrorCallback(FarmerAnalysisHandler farmerAnalysisHandler) {
        this.handler = farmerAnalysisHandler;
    }

    @Override
    public void onConfirm() {
    }
}
