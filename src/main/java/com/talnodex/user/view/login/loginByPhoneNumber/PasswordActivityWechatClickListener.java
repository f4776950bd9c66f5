/*
 * ButterKnife click listener that passes the WeChat icon click to the password activity's shared
 * onClick.
 */
package com.talnodex.user.view.login.loginByPhoneNumber;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PasswordActivityWechatClickListener extends DebouncingOnClickListener {
  final LoginInputPasswordActivity_ViewBinding binder;
  final LoginInputPasswordActivity activity;

  PasswordActivityWechatClickListener(LoginInputPasswordActivity_ViewBinding binder, LoginInputPasswordActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Rapid repeat taps are dropped by the debouncing base class before this point.
    activity.onClick(view);
  }
}
