/*
 * Two-button dialog callback for the phone-number login flow: the left button does nothing, and
 * the right button opens the verification-code check page for the phone number held by the login
 * callback.
 */
package com.talnodex.user.view.login.loginByPhoneNumber;

import com.talnodex.user.avatar.DoubleButtonCallback;
import com.talnodex.user.navigation.UserPageNavigator;

class ConfirmListener implements DoubleButtonCallback {
    final PhoneNumberLoginCallback loginCallback;

    ConfirmListener(PhoneNumberLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onRightClick() {
        UserPageNavigator.openCheckVerifyCode(loginCallback.activity.activity, loginCallback.phoneNumber);
    }
}
