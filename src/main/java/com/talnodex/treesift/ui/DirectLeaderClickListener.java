/*
 * Debounced click handler built with DirectLeaderActivity$$ViewBinder that hands the clicked view
 * to the activity's onLeftClick; its base class filters rapid repeat clicks.
 */
package com.talnodex.treesift.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DirectLeaderClickListener extends DebouncingOnClickListener {
  final DirectLeaderActivity$$ViewBinder binder;
  final DirectLeaderActivity activity;

  DirectLeaderClickListener(DirectLeaderActivity$$ViewBinder binder,
      DirectLeaderActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onLeftClick(view);
  }
}
