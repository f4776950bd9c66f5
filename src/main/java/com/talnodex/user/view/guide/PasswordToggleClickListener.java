/*
 * Forwards a debounced click to RegisterAndApplyJoinEntActivity.onClick. $$ViewBinder attaches it
 * to the password visibility icon, and that icon's id makes onClick call togglePasswordVisibility.
 */
package com.talnodex.user.view.guide;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PasswordToggleClickListener extends DebouncingOnClickListener {
  final RegisterAndApplyJoinEntActivity$$ViewBinder binder;
  final RegisterAndApplyJoinEntActivity activity;

  PasswordToggleClickListener(RegisterAndApplyJoinEntActivity$$ViewBinder binder, RegisterAndApplyJoinEntActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
