/*
 * Handles the dialog that CheckPhoneAccountCallback shows on status 7. The right button opens
 * login by verify code with the phone and code that were just checked, and the left button has no
 * action.
 */
package com.talnodex.user.view.guide;

import com.talnodex.user.avatar.DoubleButtonCallback;
import com.talnodex.user.navigation.UserPageNavigator;

class ExistingAccountLoginListener implements DoubleButtonCallback {
    final CheckPhoneAccountCallback parent;

    ExistingAccountLoginListener(CheckPhoneAccountCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {
        UserPageNavigator.openLoginByVerifyCode(parent.activity.activity, parent.phone, parent.code);
    }
}
