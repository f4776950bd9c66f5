/*
 * Dialog callback holding the analysis activity; confirming runs no action, and the stored
 * activity reference is never read.
 */
package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

class FarmerNoNetworkEmptyCallback implements DialogCallback {
    final FamerAnalysisActivity activity;

    FarmerNoNetworkEmptyCallback(FamerAnalysisActivity famerAnalysisActivity) {
        this.activity = famerAnalysisActivity;
    }

    @Override
    public void onConfirm() {
    }
}
