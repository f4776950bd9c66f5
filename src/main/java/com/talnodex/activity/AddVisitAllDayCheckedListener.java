/*
 * Reacts to the all-day checkbox on the add-visit screen. It records a tracked click, then lets
 * the activity's visit helper rewrite the start, end and notice fields for the new state.
 */
package com.talnodex.activity;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class AddVisitAllDayCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AddVisitActivity activity;

    AddVisitAllDayCheckedListener(AddVisitActivity activity1) {
        activity = activity1;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        VdsAgent.onCheckedChanged(this, compoundButton, checked);
        UserTrack.trackClick("qt");
        this.activity.visitHelper.applyAllDayChange(this.activity.startTimeText, this.activity.endTimeText, this.activity.noticeText, this.activity.noticeJson, checked);
        // This runs after the helper has updated the times, so the multi-day check sees the new
        // range.
        this.activity.resetRepeatIfMultiDay();
    }
}
