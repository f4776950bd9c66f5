/*
 * Debounced click handler built with BaseIndexSiftActivity_ViewBinding that passes the clicked
 * view to the activity's onClick; its base class filters rapid repeat clicks.
 */
package com.talnodex.treesift.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class IndexSiftClickListener extends DebouncingOnClickListener {
  final BaseIndexSiftActivity_ViewBinding binder;
  final BaseIndexSiftActivity activity;

  IndexSiftClickListener(BaseIndexSiftActivity_ViewBinding binder,
      BaseIndexSiftActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
