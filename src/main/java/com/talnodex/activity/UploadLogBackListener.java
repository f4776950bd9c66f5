/*
 * Back-button handler for UploadLogActivity. It reports the click to VdsAgent, records a UserTrack
 * click tagged "fh", and then finishes the activity.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class UploadLogBackListener
  implements View.OnClickListener
{
  final UploadLogActivity activity;

  UploadLogBackListener(UploadLogActivity uploadLogActivity)
  {
    this.activity = uploadLogActivity;
  }

  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    UserTrack.trackClick("fh");
    this.activity.finish();
  }
}
