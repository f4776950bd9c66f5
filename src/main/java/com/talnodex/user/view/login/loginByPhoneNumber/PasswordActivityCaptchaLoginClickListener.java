/*
 * ButterKnife click listener that passes the captcha-login click to the password activity's shared
 * onClick.
 */
package com.talnodex.user.view.login.loginByPhoneNumber;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PasswordActivityCaptchaLoginClickListener extends DebouncingOnClickListener {
  final LoginInputPasswordActivity_ViewBinding binder;
  final LoginInputPasswordActivity activity;

  PasswordActivityCaptchaLoginClickListener(LoginInputPasswordActivity_ViewBinding binder, LoginInputPasswordActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The base class filters out rapid repeat clicks, so only clicks that pass its debounce arrive
    // here.
    activity.onClick(view);
  }
}
