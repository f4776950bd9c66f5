package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

class FarmerEmptyCallbackTwo implements DialogCallback {
    final FamerAnalysisActivity activity;

    FarmerEmptyCallbackTwo(FamerAnalysisActivity famerAnalysisActivity) {
        this.activity = famerAnalysisActivity;
    }

    @Override
    public void onConfirm() {
    }
}
