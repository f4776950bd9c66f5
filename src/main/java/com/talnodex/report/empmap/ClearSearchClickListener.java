/*
 * Relays debounced clicks to EmpMapActivity.onClick with the view that was tapped; the base class
 * drops repeat taps that arrive before it re-enables.
 */
package com.talnodex.report.empmap;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearSearchClickListener extends DebouncingOnClickListener {
  final EmpMapActivity_ViewBinding binder;

  final EmpMapActivity activity;

  ClearSearchClickListener(EmpMapActivity_ViewBinding binder, EmpMapActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
