/*
 * Click handler for the share action. It reports the click to VdsAgent, logs a UserTrack click
 * tagged "share", calls the activity's shareCard, and then hides the operation dialog.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class ShareClickListener
  implements View.OnClickListener
{
  final VisitDetailActivity activity;

  ShareClickListener(VisitDetailActivity visitDetailActivity)
  {
    this.activity = visitDetailActivity;
  }

  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    UserTrack.trackClick("share");
    this.activity.shareCard();
    this.activity.operDialog.hide();
  }
}
