package com.talnodex.user.view.joinEnt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced listener for the next-step button; it drops rapid repeat clicks and forwards the rest
 * to onClick.
 */
class InputEntNextClickListener extends DebouncingOnClickListener {
  final InputEntCodeActivity$$ViewBinder binder;
  final InputEntCodeActivity activity;

  InputEntNextClickListener(InputEntCodeActivity$$ViewBinder binder, InputEntCodeActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }

}
