/*
 * Listener for "add field" buttons. It logs the tracking id given at construction, then asks the
 * activity whether the clicked view's id may take another field. If so, it adds a field row
 * through addFieldView, with null as the second argument.
 */
package com.talnodex.customercontacts.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class TrackedClickListener
  implements View.OnClickListener
{
  final CustomContactAddEditActivity activity;
  private String id;

  public TrackedClickListener(CustomContactAddEditActivity activity, String id)
  {
    this.activity = activity;
    this.id = id;
  }

  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    UserTrack.trackClick(this.id);
    int viewId = view.getId();
    if (this.activity.hasValidFields(viewId))
      this.activity.addFieldView(viewId, null);
  }
}
