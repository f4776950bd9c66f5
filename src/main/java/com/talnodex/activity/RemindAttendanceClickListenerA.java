/*
 * Debounced click adapter from RemindAttendanceActivity's view binding. The base class drops rapid
 * repeat clicks, and each accepted click goes to the activity's onClick with the tapped view.
 */
package com.talnodex.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RemindAttendanceClickListenerA extends DebouncingOnClickListener {
  final RemindAttendanceActivity_ViewBinding binder;
  final RemindAttendanceActivity activity;

  RemindAttendanceClickListenerA(RemindAttendanceActivity_ViewBinding binder, RemindAttendanceActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
