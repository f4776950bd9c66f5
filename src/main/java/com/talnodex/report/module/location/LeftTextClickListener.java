/*
 * Debounced click listener for the EmpTrajDetailActivity view binder. Each click that passes
 * ButterKnife's debounce goes, with the clicked view, to the target activity's onClick.
 */
package com.talnodex.report.module.location;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LeftTextClickListener
  extends DebouncingOnClickListener
{
  final EmpTrajDetailActivity$$ViewBinder binder;
  final EmpTrajDetailActivity target;

  LeftTextClickListener(EmpTrajDetailActivity$$ViewBinder viewBinder, EmpTrajDetailActivity empTrajDetailActivity)
  {
    this.binder = viewBinder;
    this.target = empTrajDetailActivity;
  }
  
  @Override
  public void doClick(View view)
  {
    this.target.onClick(view);
  }
}
