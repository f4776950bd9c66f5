/*
 * Click handler that reports the click to VdsAgent and dismisses the activity's edit dialog. The
 * editDialog field is read at click time, not at construction.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissClickListener
  implements View.OnClickListener
{
  final VisitDetailActivity activity;

  DismissClickListener(VisitDetailActivity visitDetailActivity)
  {
    this.activity = visitDetailActivity;
  }

  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    this.activity.editDialog.dismiss();
  }
}
