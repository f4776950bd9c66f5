/*
 * Click handler for TaskPersonActivity's search control. It only reports the click to VdsAgent and
 * logs a UserTrack click tagged "search"; it starts no search itself.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class TaskPersonSearchClickListener
  implements View.OnClickListener
{
  final TaskPersonActivity activity;

  TaskPersonSearchClickListener(TaskPersonActivity taskPersonActivity)
  {
    this.activity = taskPersonActivity;
  }

  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    UserTrack.trackClick("search");
  }
}
