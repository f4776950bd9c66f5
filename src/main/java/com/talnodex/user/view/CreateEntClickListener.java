/*
 * Attached to the create-company view. DebouncingOnClickListener filters out clicks that arrive
 * too close together before doClick runs, and doClick hands the view to WelcomeActivity.onClick,
 * which picks the action by view id.
 */
package com.talnodex.user.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CreateEntClickListener extends DebouncingOnClickListener {
  final WelcomeActivity$$ViewBinder binder;
  final WelcomeActivity activity;

  CreateEntClickListener(WelcomeActivity$$ViewBinder binder, WelcomeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
