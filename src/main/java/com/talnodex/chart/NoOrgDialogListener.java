/*
 * Confirm callback for the missing-organization alert, message 5; its onConfirm body is empty, so
 * confirming does nothing further.
 */
package com.talnodex.chart;

import com.talnodex.exreport.widget.DialogCallback;

class NoOrgDialogListener
  implements DialogCallback
{
  final MarketHandler handler;
  
  NoOrgDialogListener(MarketHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public void onConfirm() {}
}
