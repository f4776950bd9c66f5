/*
 * Check-change listener that reports each toggle to the analytics agent first and then passes the
 * new checked state to the multi-select tree activity's selectAll.
 */
package com.talnodex.treesift.ui;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class BaseMultiSelectTreeSiftCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final BaseMultiSelectTreeSiftActivity activity;

    BaseMultiSelectTreeSiftCheckedListener(BaseMultiSelectTreeSiftActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        this.activity.selectAll(isChecked);
    }
}
