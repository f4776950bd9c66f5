/*
 * Forwards taps on the join-existing-enterprise button of the name-and-enterprise page to that
 * activity's onClick, which opens the enterprise-code page with the phone number. Debouncing drops
 * rapid repeat taps.
 */
package com.talnodex.user.view.createEnt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NameJoinExistClickListener extends DebouncingOnClickListener {
  final CreateEntInputNameEntNameActivity$$ViewBinder viewBinder;
  final CreateEntInputNameEntNameActivity activity;

  NameJoinExistClickListener(CreateEntInputNameEntNameActivity$$ViewBinder viewBinder,
      CreateEntInputNameEntNameActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
