/*
 * Handles the dialog from showPhoneRegisteredDialog, which is used for the success and status 9
 * replies of CheckPhoneStatusCallback. The right button opens phone-password login with the
 * checked phone, and the left button has no action.
 */
package com.talnodex.user.view.guide;

import com.talnodex.user.avatar.DoubleButtonCallback;
import com.talnodex.user.navigation.UserPageNavigator;

class ExistingPhoneLoginListener implements DoubleButtonCallback {
    final CheckPhoneNumberStatusBeforeJoinEntActivity activity;
    final String phone;

    ExistingPhoneLoginListener(CheckPhoneNumberStatusBeforeJoinEntActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {
        UserPageNavigator.openLoginPhonePassword(activity.activity, phone);
    }
}
