/*
 * Forwards a click to the onClick method of the phone-number password login activity, through
 * ButterKnife's DebouncingOnClickListener, which drops repeat clicks that arrive in quick
 * succession.
 */
package com.talnodex.user.view.login.loginByPhoneNumber;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PhoneActivityUserHeaderClickListener extends DebouncingOnClickListener {

  final LoginInputPhoneNumberPasswordActivity_ViewBinding viewBinder;
  final LoginInputPhoneNumberPasswordActivity activity;

  PhoneActivityUserHeaderClickListener(LoginInputPhoneNumberPasswordActivity_ViewBinding viewBinder,
                                    LoginInputPhoneNumberPasswordActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
