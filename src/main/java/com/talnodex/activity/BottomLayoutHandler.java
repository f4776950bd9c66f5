/*
 * Handler that shows TaskDetailVisitCustomerActivity's bottom layout when it receives message code
 * 3 and ignores every other code.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnodex.waiqin.R;

class BottomLayoutHandler extends Handler
{
  final TaskDetailVisitCustomerActivity activity;

  BottomLayoutHandler(TaskDetailVisitCustomerActivity taskDetailVisitCustomerActivity)
  {
    this.activity = taskDetailVisitCustomerActivity;
  }

  @Override
  public void handleMessage(Message message)
  {
    // Code 3 falls through the empty case to the visibility change below, while the default branch
    // returns first.
    switch (message.what)
    {
    default:
      return;
    case 3:
    }
    // This runs on the handler's looper, not on the JavaScript bridge thread.
    this.activity.findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
  }
}
