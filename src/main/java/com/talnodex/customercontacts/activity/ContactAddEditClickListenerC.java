/*
 * Passes each debounced click to the activity's onClick, with the view, through ButterKnife's
 * DebouncingOnClickListener. Rapid repeat taps within one frame are ignored.
 */
package com.talnodex.customercontacts.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactAddEditClickListenerC extends DebouncingOnClickListener {
  final CustomContactAddEditActivity_ViewBinding binder;
  final CustomContactAddEditActivity activity;

  ContactAddEditClickListenerC(CustomContactAddEditActivity_ViewBinding binder, CustomContactAddEditActivity activity)
  {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view)
  {
    this.activity.onClick(view);
  }
}
