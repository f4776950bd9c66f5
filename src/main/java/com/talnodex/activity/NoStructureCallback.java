/*
 * Confirm callback for the alert FarmerAnalysisHandler shows on message 5; onConfirm takes no
 * action.
 */
package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

class NoStructureCallback implements DialogCallback {
    final FarmerAnalysisHandler handler;

    NoStructureCallback(FarmerAnalysisHandler farmerAnalysisHandler) {
        this.handler = farmerAnalysisHandler;
    }

    @Override
    public void onConfirm() {
    }
}
