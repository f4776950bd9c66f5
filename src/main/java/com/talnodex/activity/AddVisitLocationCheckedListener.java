/*
 * Forwards each change of a compound button to the owning AddVisitActivity, whose visitHelper
 * writes the new checked state into the activity's noticeJson as a location flag.
 */
package com.talnodex.activity;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AddVisitLocationCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 活动
     */
    final AddVisitActivity activity;

    /**
     * 构造器
     *
     * @param activity 活动
     */
    AddVisitLocationCheckedListener(AddVisitActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The event goes to VdsAgent first, then the flag is written.
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        activity.visitHelper.putLocationFlag(activity.noticeJson, isChecked);
    }
}
