/*
 * Click handler that reports the click to VdsAgent and dismisses VisitDetailActivity's cancel
 * dialog. The field is read at click time, so whichever dialog it holds then is dismissed.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelDialogCloseListener
  implements View.OnClickListener
{
  final VisitDetailActivity activity;

  CancelDialogCloseListener(VisitDetailActivity visitDetailActivity)
  {
    this.activity = visitDetailActivity;
  }

  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    this.activity.cancelDialog.dismiss();
  }
}
