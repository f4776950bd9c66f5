/*
 * Handles the two-button dialog that CheckPhoneStatusCallback shows on status 8. The right button
 * opens the verify-code check screen for the checked phone, and the left button has no action.
 */
package com.talnodex.user.view.guide;

import com.talnodex.user.avatar.DoubleButtonCallback;
import com.talnodex.user.navigation.UserPageNavigator;

class CheckPhoneLoginListener implements DoubleButtonCallback {
    final com.talnodex.user.view.guide.CheckPhoneStatusCallback parent;

    CheckPhoneLoginListener(CheckPhoneStatusCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {
        UserPageNavigator.openCheckVerifyCode(parent.activity.activity, parent.phone);
    }
}
