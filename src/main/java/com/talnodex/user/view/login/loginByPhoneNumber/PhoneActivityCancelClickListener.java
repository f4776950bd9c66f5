/*
 * ButterKnife click listener for the cancel view of the phone-number password screen.
 */
package com.talnodex.user.view.login.loginByPhoneNumber;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PhoneActivityCancelClickListener extends DebouncingOnClickListener {
  final LoginInputPhoneNumberPasswordActivity_ViewBinding binder;
  final LoginInputPhoneNumberPasswordActivity activity;

  PhoneActivityCancelClickListener(LoginInputPhoneNumberPasswordActivity_ViewBinding binder, LoginInputPhoneNumberPasswordActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // For this view the activity's onClick takes the cancel branch and finishes the screen; rapid
    // repeat taps are dropped by the debouncing base class.
    activity.onClick(view);
  }
}
