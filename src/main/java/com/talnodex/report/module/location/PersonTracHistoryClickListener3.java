package com.talnodex.report.module.location;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that passes the click on to the activity.
 */
class PersonTracHistoryClickListener3
  extends DebouncingOnClickListener
{
  final PersonTracHistoryActivity$$ViewBinder binder;
  final PersonTracHistoryActivity target;

  PersonTracHistoryClickListener3(PersonTracHistoryActivity$$ViewBinder viewBinder, PersonTracHistoryActivity personTracHistoryActivity)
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
