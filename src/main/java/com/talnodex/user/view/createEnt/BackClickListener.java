/*
 * Forwards taps on the back control of the enterprise-name page to the activity's onClick, which
 * dispatches by view id. The debouncing base class drops taps that arrive in quick succession.
 */
package com.talnodex.user.view.createEnt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final CreateEntInputEntNameActivity$$ViewBinder viewBinder;
  final CreateEntInputEntNameActivity activity;

  BackClickListener(CreateEntInputEntNameActivity$$ViewBinder viewBinder,
      CreateEntInputEntNameActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
