/*
 * Records each toggle with VdsAgent and UserTrack under "fbzx". When the AddVisitActivity already
 * holds a visitEntity, it then sets the activity's respectivelyCheckBox to the opposite of the
 * newly reported state.
 */
package com.talnodex.activity;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class AddVisitRespectivelyCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final AddVisitActivity activity;


    AddVisitRespectivelyCheckedListener(AddVisitActivity addvisitactivity) {
        super();
        activity = addvisitactivity;
    }


    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, view, isChecked);
        UserTrack.trackClick("fbzx");
        // The state is inverted only when visitEntity is non-null. With no visitEntity, the user's
        // change is left as it is.
        if (activity.visitEntity != null) {
            activity.respectivelyCheckBox.setChecked(!isChecked);
        }
    }
}
