/*
 * Confirm callback for the alert FarmerAnalysisHandler shows on message 4; onConfirm takes no
 * action.
 */
package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

class NoDataCallback implements DialogCallback {
    final FarmerAnalysisHandler handler;

    NoDataCallback(FarmerAnalysisHandler farmerAnalysisHandler) {
        this.handler = farmerAnalysisHandler;
    }

    @Override
    public void onConfirm() {
    }
}
