/*
 * Passes a click to BindPhoneNumberActivity.onClick, where the view id decides the action, such as
 * requesting a code. The debouncing base class ignores rapid repeat clicks.
 */
package com.talnodex.user.view.login.loginByThirdPart;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RequestVerifyCodeClickListener extends DebouncingOnClickListener {

  final BindPhoneNumberActivity_ViewBinding viewBinder;
  final BindPhoneNumberActivity activity;

  RequestVerifyCodeClickListener(BindPhoneNumberActivity_ViewBinding viewBinder,
                                    BindPhoneNumberActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
