/*
 * Passes a debounced tap on the join-enterprise screen to the activity's onClick, so the
 * activity's switch, not this listener, decides what the tap does.
 */
package com.talnodex.user.view.joinEnt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ApplyJoinEntDebounceListener extends DebouncingOnClickListener {
  final ApplyJoinEntActivity_ViewBinding binder;
  final ApplyJoinEntActivity activity;

  ApplyJoinEntDebounceListener(ApplyJoinEntActivity_ViewBinding binder, ApplyJoinEntActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }

}
