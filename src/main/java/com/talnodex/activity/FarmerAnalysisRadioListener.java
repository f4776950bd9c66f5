/*
 * Reloads the farmer-analysis data whenever one of the six structure-category radio buttons
 * becomes checked, after reporting the change to VdsAgent; any other id is ignored. The choice is
 * not passed along: FarmerAnalysisDataHandler reads the checked button again when the reply
 * arrives, so the chart follows the selection at that moment.
 */
package com.talnodex.activity;

import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

class FarmerAnalysisRadioListener implements RadioGroup.OnCheckedChangeListener {
    final FamerAnalysisActivity activity;

    FarmerAnalysisRadioListener(FamerAnalysisActivity famerAnalysisActivity) {
        this.activity = famerAnalysisActivity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        VdsAgent.onCheckedChanged(this, radioGroup, i);
        // All six cases call loadData the same way. A new category needs its own case here and a
        // chart-building branch in FarmerAnalysisDataHandler.
        switch (i) {
            case R.id.customer_status_radiobtn:
                this.activity.loadData();
                return;
            case R.id.sow_herds_radiobtn:
                this.activity.loadData();
                return;
            case R.id.pig_herds_radiobtn:
                this.activity.loadData();
                return;
            case R.id.market_radiobtn:
                this.activity.loadData();
                return;
            case R.id.material_habit_radiobtn:
                this.activity.loadData();
                return;
            case R.id.farmers_question_radiobtn:
                this.activity.loadData();
                return;
            default:
                return;
        }
    }
}
