/*
 * Forwards a debounced click to CheckPhoneNumberStatusBeforeJoinEntActivity.onClick, which picks
 * the action from the clicked view's id. This listener therefore holds no logic of its own.
 */
package com.talnodex.user.view.guide;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CheckPhoneAgreementListener extends DebouncingOnClickListener {
  final com.talnodex.user.view.guide.CheckPhoneNumberStatusBeforeJoinEntActivity_ViewBinding binder;
  final com.talnodex.user.view.guide.CheckPhoneNumberStatusBeforeJoinEntActivity activity;

  CheckPhoneAgreementListener(com.talnodex.user.view.guide.CheckPhoneNumberStatusBeforeJoinEntActivity_ViewBinding binder, com.talnodex.user.view.guide.CheckPhoneNumberStatusBeforeJoinEntActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The view is passed through unchanged so the activity's switch on its id still works.
    activity.onClick(view);
  }
}
