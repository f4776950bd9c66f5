/*
 * Forwards a debounced tap on a view of the join-enterprise screen to the activity's own onClick,
 * so that method's switch decides what the tap means.
 */
package com.talnodex.user.view.joinEnt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ApplyJoinEntClickListener extends DebouncingOnClickListener {
  final ApplyJoinEntActivity_ViewBinding binder;
  final ApplyJoinEntActivity activity;

  ApplyJoinEntClickListener(ApplyJoinEntActivity_ViewBinding binder, ApplyJoinEntActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }

}
