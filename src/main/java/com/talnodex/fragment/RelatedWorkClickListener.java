/*
 * Butterknife's debouncing base ignores further clicks until its posted re-enable runs, so each
 * accepted click reaches RelatedWorkFragment.onClick once with the clicked view.
 */
package com.talnodex.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RelatedWorkClickListener extends DebouncingOnClickListener {
  final RelatedWorkFragment_ViewBinding binder;
  final RelatedWorkFragment fragment;

  RelatedWorkClickListener(RelatedWorkFragment_ViewBinding binder, RelatedWorkFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
