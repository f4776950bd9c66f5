/*
 * Click handler for a VisitDetailActivity button. It reports the click to VdsAgent, shows the
 * loading state, asks the activity's data loader to delete the visit, and then hides the operation
 * dialog.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ActionClickListener
  implements View.OnClickListener
{
  final VisitDetailActivity activity;

  ActionClickListener(VisitDetailActivity visitDetailActivity)
  {
    this.activity = visitDetailActivity;
  }

  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    this.activity.showLoading();
    this.activity.dataLoader.deleteVisit();
    this.activity.operDialog.hide();
  }
}
