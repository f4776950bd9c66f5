/*
 * Forwards a debounced click to RegisterAndApplyJoinEntActivity.onClick. $$ViewBinder attaches it
 * to tv_back, which onClick answers by finishing the activity.
 */
package com.talnodex.user.view.guide;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterAndApplyBackClickListener extends DebouncingOnClickListener {
  final RegisterAndApplyJoinEntActivity$$ViewBinder binder;
  final RegisterAndApplyJoinEntActivity activity;

  RegisterAndApplyBackClickListener(RegisterAndApplyJoinEntActivity$$ViewBinder binder, RegisterAndApplyJoinEntActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
