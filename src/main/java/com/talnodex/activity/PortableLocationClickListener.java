/*
 * Debounced click adapter for PortableLocationActivity's view binder. Butter Knife's base class
 * drops rapid repeat clicks, and each accepted click goes to the activity's onClick.
 */
package com.talnodex.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PortableLocationClickListener extends DebouncingOnClickListener {
  final PortableLocationActivity$$ViewBinder binder;
  final PortableLocationActivity activity;

  PortableLocationClickListener(PortableLocationActivity$$ViewBinder binder, PortableLocationActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
