/*
 * Sends a debounced tap on the next-step view to the code entry activity's onClick, which submits
 * the entered code.
 */
package com.talnodex.user.view.joinEnt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InputEntNextClickListener extends DebouncingOnClickListener {
  final InputEntCodeActivity_ViewBinding binder;
  final InputEntCodeActivity activity;

  InputEntNextClickListener(InputEntCodeActivity_ViewBinding binder, InputEntCodeActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }

}
