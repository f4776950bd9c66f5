package com.talnodex.activity;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Dismisses the dialog passed in when the bound view is clicked.
 */
class RefuseDialogDismissListener
  implements View.OnClickListener
{
  final VisitDetailActivity activity;
  final Dialog dialog;

  RefuseDialogDismissListener(VisitDetailActivity paramVisitDetailActivity, Dialog paramDialog)
  {
    this.activity = paramVisitDetailActivity;
    this.dialog = paramDialog;
  }

  @Override
  @Instrumented
  public void onClick(View paramView)
  {
    VdsAgent.onClick(this, paramView);
    this.dialog.dismiss();
  }
}
