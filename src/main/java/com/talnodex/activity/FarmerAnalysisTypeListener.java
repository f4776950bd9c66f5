/*
 * Reloads the farmer-analysis data when the stock or structure button becomes checked, after
 * reporting the change to VdsAgent; other ids do nothing. The chart the reply builds is decided
 * later from whichever button is checked when it arrives.
 */
package com.talnodex.activity;

import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

class FarmerAnalysisTypeListener implements RadioGroup.OnCheckedChangeListener {
    final FamerAnalysisActivity activity;

    FarmerAnalysisTypeListener(FamerAnalysisActivity famerAnalysisActivity) {
        this.activity = famerAnalysisActivity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        VdsAgent.onCheckedChanged(this, radioGroup, i);
        switch (i) {
            case R.id.radioButtonStock:
                this.activity.loadData();
                return;
            case R.id.radioButtonStructure:
                this.activity.loadData();
                return;
            default:
                return;
        }
    }
}
