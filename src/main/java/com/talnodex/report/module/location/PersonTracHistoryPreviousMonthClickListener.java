/*
 * Debounced click listener for PersonTracHistoryActivity's previous-month control. A click that
 * passes ButterKnife's debounce is passed, with the clicked view, to the activity's onClick, which
 * all these listeners share.
 */
package com.talnodex.report.module.location;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonTracHistoryPreviousMonthClickListener
  extends DebouncingOnClickListener
{
  final PersonTracHistoryActivity$$ViewBinder binder;
  final PersonTracHistoryActivity target;

  PersonTracHistoryPreviousMonthClickListener(PersonTracHistoryActivity$$ViewBinder viewBinder, PersonTracHistoryActivity personTracHistoryActivity)
  {
    this.binder = viewBinder;
    this.target = personTracHistoryActivity;
  }
  
  @Override
  public void doClick(View view)
  {
    this.target.onClick(view);
  }
}
