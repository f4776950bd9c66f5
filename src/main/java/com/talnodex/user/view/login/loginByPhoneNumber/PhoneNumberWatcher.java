package com.talnodex.user.view.login.loginByPhoneNumber;

import android.text.Editable;
import android.text.TextWatcher;

import com.talnodex.user.avatar.InputViewUtils;

/**
 * Watches the phone number field of LoginInputPhoneNumberPasswordActivity and updates the login button's alpha after each edit.
 */
class PhoneNumberWatcher implements TextWatcher {
    final LoginInputPhoneNumberPasswordActivity activity;

    PhoneNumberWatcher(LoginInputPhoneNumberPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        InputViewUtils.updateButtonAlpha(activity.btLogin, activity.etPhoneNumber);
    }
}
