/*
 * Sends a debounced tap on the cancel-application view to the status activity's onClick, so the
 * activity's id switch decides the action.
 */
package com.talnodex.user.view.joinEnt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ApplyStatusCancelApplyClickListener extends DebouncingOnClickListener {
  final ApplyStatusActivity_ViewBinding binder;
  final ApplyStatusActivity activity;

  ApplyStatusCancelApplyClickListener(ApplyStatusActivity_ViewBinding binder, ApplyStatusActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }

}
