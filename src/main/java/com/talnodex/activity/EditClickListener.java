/*
 * Click handler for the edit action. It reports the click to VdsAgent, logs a UserTrack click
 * tagged "bj", and runs the activity's editClick; only after that does it hide the operation
 * dialog.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class EditClickListener
  implements View.OnClickListener
{
  final VisitDetailActivity activity;

  EditClickListener(VisitDetailActivity visitDetailActivity)
  {
    this.activity = visitDetailActivity;
  }

  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    UserTrack.trackClick("bj");
    this.activity.editClick();
    this.activity.operDialog.hide();
  }
}
