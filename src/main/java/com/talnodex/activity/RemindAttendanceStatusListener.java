/*
 * Passes a switch change from RemindAttendanceActivity's binding to the activity's
 * onStatusAutoChanged, after reporting the change to the analytics agent. Only the new checked
 * state is forwarded.
 */
package com.talnodex.activity;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RemindAttendanceStatusListener implements CompoundButton.OnCheckedChangeListener {
  final RemindAttendanceActivity_ViewBinding binder;
  final RemindAttendanceActivity activity;

  RemindAttendanceStatusListener(RemindAttendanceActivity_ViewBinding binder, RemindAttendanceActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  @Instrumented
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    VdsAgent.onCheckedChanged(this,button ,isChecked );
    activity.onStatusAutoChanged(isChecked);
  }
}
