/*
 * Click handler bound to a dialog passed at construction. A click reports to VdsAgent and
 * dismisses that dialog without submitting anything.
 */
package com.talnodex.activity;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RefuseDialogDismissListener
  implements View.OnClickListener
{
  final VisitDetailActivity activity;
  final Dialog dialog;

  RefuseDialogDismissListener(VisitDetailActivity visitDetailActivity, Dialog dialog)
  {
    this.activity = visitDetailActivity;
    this.dialog = dialog;
  }

  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    this.dialog.dismiss();
  }
}
