/*
 * Click handler for the revoke action. It reports the click to VdsAgent, logs a UserTrack click
 * tagged "cx", and asks the activity to show its cancel dialog; it then hides the operation
 * dialog.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class RevokeScheduleClickListener
  implements View.OnClickListener
{
  final VisitDetailActivity activity;

  RevokeScheduleClickListener(VisitDetailActivity visitDetailActivity)
  {
    this.activity = visitDetailActivity;
  }

  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    UserTrack.trackClick("cx");
    this.activity.showCancelDialog();
    this.activity.operDialog.hide();
  }
}
