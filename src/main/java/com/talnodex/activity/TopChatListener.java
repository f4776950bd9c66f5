/*
 * Pins or unpins the current customer conversation when the top-chat switch changes. It saves the
 * flag through IMCustomerSettings, then adds or removes the customer code in the shared
 * TopSortManager.
 */
package com.talnodex.activity;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.model.TopSortManager;
import com.talnodex.im.model.dao.IMCustomerSettings;
import com.talnodex.logutil.usertrack.UserTrack;

class TopChatListener implements CompoundButton.OnCheckedChangeListener {
    final IMCustomerSetActivity activity;

    TopChatListener(IMCustomerSetActivity context) {
        activity = context;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        UserTrack.trackClick("zdlt");
        IMCustomerSettings.switchIsTop(activity.customerCode, isChecked);
        TopSortManager topSortManager = TopSortManager.getInstance();

        // Checking registers the conversation with first argument 2, and unchecking removes it by
        // customer code alone.
        if (isChecked) {
            topSortManager.addConversation(2, activity.customerCode);
            // Both branches schedule a save through activity.uiHandler after changing the order,
            // so the updated pin list is written whichever way the switch moved.
            topSortManager.scheduleSave(activity.uiHandler);

        } else {
            topSortManager.removeConversation(activity.customerCode);
            topSortManager.scheduleSave(activity.uiHandler);

        }
    }
}
