/*
 * Reacts to a switch on the customer settings screen by recording a tracking click and saving the
 * new block-messages flag for the activity's current customer code.
 */
package com.talnodex.activity;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.model.dao.IMCustomerSettings;
import com.talnodex.logutil.usertrack.UserTrack;

class BlockMsgListener implements CompoundButton.OnCheckedChangeListener {

    final IMCustomerSetActivity activity;

    BlockMsgListener(IMCustomerSetActivity context) {
        activity = context;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The VdsAgent hook gets the event first, before the app's own tracking and settings
        // update.
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        UserTrack.trackClick("xxmdr");
        // isChecked is stored as is, so the saved flag mirrors the switch state for
        // activity.customerCode.
        IMCustomerSettings.switchIsBlockMsg(activity.customerCode, isChecked);
    }
}
