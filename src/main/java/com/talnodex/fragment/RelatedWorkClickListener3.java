/*
 * Forwards debounced clicks to RelatedWorkFragment.onClick; the Butterknife base class lets one
 * click through and ignores others until it re-enables on the next main-thread post.
 */
package com.talnodex.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RelatedWorkClickListener3 extends DebouncingOnClickListener {
  final RelatedWorkFragment_ViewBinding binder;
  final RelatedWorkFragment fragment;

  RelatedWorkClickListener3(RelatedWorkFragment_ViewBinding binder, RelatedWorkFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
