/*
 * ButterKnife click listener for the QQ icon of the phone-number password screen.
 */
package com.talnodex.user.view.login.loginByPhoneNumber;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PhoneActivityQqClickListener extends DebouncingOnClickListener {
  final LoginInputPhoneNumberPasswordActivity_ViewBinding binder;
  final LoginInputPhoneNumberPasswordActivity activity;

  PhoneActivityQqClickListener(LoginInputPhoneNumberPasswordActivity_ViewBinding binder, LoginInputPhoneNumberPasswordActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The activity's onClick sends this view to the base class's onClick; rapid repeat taps are
    // dropped by the debouncing base class.
    activity.onClick(view);
  }
}
