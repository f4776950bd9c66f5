package com.talnodex.activity;

import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Requests the structure chart that is checked in {@link FranchiserAnalysisActivity}.
 */
class StructureCheckListener implements RadioGroup.OnCheckedChangeListener {
    final FranchiserAnalysisActivity activity;

    StructureCheckListener(FranchiserAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        VdsAgent.onCheckedChanged(this, radioGroup, checkedId);
        this.activity.requestData();
    }
}
