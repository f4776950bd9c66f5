/*
 * Forwards a debounced click to CheckPhoneNumberStatusBeforeJoinEntActivity.onClick, which chooses
 * the action from the clicked view's id. The stored binder and activity only serve that call.
 */
package com.talnodex.user.view.guide;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CheckPhoneBackListener extends DebouncingOnClickListener {
  final com.talnodex.user.view.guide.CheckPhoneNumberStatusBeforeJoinEntActivity_ViewBinding binder;
  final com.talnodex.user.view.guide.CheckPhoneNumberStatusBeforeJoinEntActivity activity;

  CheckPhoneBackListener(com.talnodex.user.view.guide.CheckPhoneNumberStatusBeforeJoinEntActivity_ViewBinding binder, com.talnodex.user.view.guide.CheckPhoneNumberStatusBeforeJoinEntActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The view is passed through unchanged so the activity's switch on its id still works.
    activity.onClick(view);
  }
}
