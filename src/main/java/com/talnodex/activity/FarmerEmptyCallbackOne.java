package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

class FarmerEmptyCallbackOne implements DialogCallback {
    final FamerAnalysisActivity activity;

    FarmerEmptyCallbackOne(FamerAnalysisActivity famerAnalysisActivity) {
        this.activity = famerAnalysisActivity;
    }

    @Override
    public void onConfirm() {
    }
}
