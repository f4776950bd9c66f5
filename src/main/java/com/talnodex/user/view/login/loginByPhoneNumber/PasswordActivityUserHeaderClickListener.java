/*
 * ButterKnife click listener that passes the user header click to the password activity's shared
 * onClick.
 */
package com.talnodex.user.view.login.loginByPhoneNumber;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PasswordActivityUserHeaderClickListener extends DebouncingOnClickListener {
  final LoginInputPasswordActivity_ViewBinding binder;
  final LoginInputPasswordActivity activity;

  PasswordActivityUserHeaderClickListener(LoginInputPasswordActivity_ViewBinding binder, LoginInputPasswordActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Rapid repeat taps are dropped by the debouncing base class before this point, so one burst
    // yields one call.
    activity.onClick(view);
  }
}
