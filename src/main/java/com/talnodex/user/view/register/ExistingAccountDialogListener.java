/*
 * Buttons of the account-exists dialog shown by RegisterResponseCallback. The left button does
 * nothing here. The right button opens phone-password login prefilled with the number being
 * registered, reached through the callback's activity.
 */
package com.talnodex.user.view.register;

import com.talnodex.user.avatar.DoubleButtonCallback;
import com.talnodex.user.navigation.UserPageNavigator;

class ExistingAccountDialogListener implements DoubleButtonCallback {
    final RegisterResponseCallback registerCallback;

    ExistingAccountDialogListener(RegisterResponseCallback registerCallback) {
        this.registerCallback = registerCallback;
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onRightClick() {
        UserPageNavigator.openLoginPhonePassword(registerCallback.activity.activity, registerCallback.phoneNumber);
    }
}
