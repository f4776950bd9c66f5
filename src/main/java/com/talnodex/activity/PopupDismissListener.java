/*
 * Click handler that reports the click to VdsAgent and dismisses the PopupWindow given to its
 * constructor. One instance can only ever dismiss that single popup.
 */
package com.talnodex.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PopupDismissListener
  implements View.OnClickListener
{
  final AddVisitActivity activity;
  final PopupWindow popup;

  PopupDismissListener(AddVisitActivity addVisitActivity, PopupWindow popupWindow)
  {
    this.activity = addVisitActivity;
    this.popup = popupWindow;
  }

  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    this.popup.dismiss();
  }
}
