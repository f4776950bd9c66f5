/*
 * Forwards taps on the join-existing-enterprise button of the enterprise-name page to the
 * activity's onClick, which opens the enterprise-code page. Debouncing drops rapid repeated taps.
 */
package com.talnodex.user.view.createEnt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class JoinExistClickListener extends DebouncingOnClickListener {
  final CreateEntInputEntNameActivity$$ViewBinder viewBinder;
  final CreateEntInputEntNameActivity activity;

  JoinExistClickListener(CreateEntInputEntNameActivity$$ViewBinder viewBinder,
      CreateEntInputEntNameActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
