/*
 * Reacts to a switch on the customer settings screen by recording a tracking click and saving
 * whether member names are shown for the activity's current customer code.
 */
package com.talnodex.activity;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.model.dao.IMCustomerSettings;
import com.talnodex.logutil.usertrack.UserTrack;

class ShowMemberNameListener implements CompoundButton.OnCheckedChangeListener {

    final IMCustomerSetActivity activity;

    ShowMemberNameListener(IMCustomerSetActivity context) {
        activity = context;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        UserTrack.trackClick("xscyxm");
        // isChecked is saved as is, so the stored flag always matches the switch for
        // activity.customerCode.
        IMCustomerSettings.switchIsShowMemberName(activity.customerCode, isChecked);
    }
}
