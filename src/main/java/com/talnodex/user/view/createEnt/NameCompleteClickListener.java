/*
 * Forwards taps on the complete button of the name-and-enterprise page to that activity's onClick,
 * which validates input before registering. Debouncing drops rapid repeat taps.
 */
package com.talnodex.user.view.createEnt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NameCompleteClickListener extends DebouncingOnClickListener {
  final CreateEntInputNameEntNameActivity$$ViewBinder viewBinder;
  final CreateEntInputNameEntNameActivity activity;

  NameCompleteClickListener(CreateEntInputNameEntNameActivity$$ViewBinder viewBinder,
      CreateEntInputNameEntNameActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
