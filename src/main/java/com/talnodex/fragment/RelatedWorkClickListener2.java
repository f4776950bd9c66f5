/*
 * Debounced click listener: the Butterknife base drops repeat clicks arriving before its re-enable
 * post runs, and each accepted click is forwarded to the fragment's onClick.
 */
package com.talnodex.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RelatedWorkClickListener2 extends DebouncingOnClickListener {
  final RelatedWorkFragment_ViewBinding binder;
  final RelatedWorkFragment fragment;

  RelatedWorkClickListener2(RelatedWorkFragment_ViewBinding binder, RelatedWorkFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
