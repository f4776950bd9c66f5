/*
 * Hands a click on to BindPhoneNumberActivity.onClick, which chooses what to do from the view's
 * id. Repeat clicks in quick succession are dropped by ButterKnife's debouncing base.
 */
package com.talnodex.user.view.login.loginByThirdPart;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CompleteBindClickListener extends DebouncingOnClickListener {

  final BindPhoneNumberActivity_ViewBinding viewBinder;
  final BindPhoneNumberActivity activity;

  CompleteBindClickListener(BindPhoneNumberActivity_ViewBinding viewBinder,
                                    BindPhoneNumberActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
