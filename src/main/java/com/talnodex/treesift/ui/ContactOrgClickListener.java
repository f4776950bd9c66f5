/*
 * Debounced click handler built with ContactOrgViewTreeSiftActivity_ViewBinding that calls the
 * activity's no-argument onClick; the DebouncingOnClickListener base filters rapid repeat clicks.
 */
package com.talnodex.treesift.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactOrgClickListener extends DebouncingOnClickListener {
  final ContactOrgViewTreeSiftActivity_ViewBinding binder;
  final ContactOrgViewTreeSiftActivity activity;

  ContactOrgClickListener(ContactOrgViewTreeSiftActivity_ViewBinding binder,
      ContactOrgViewTreeSiftActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick();
  }
}
