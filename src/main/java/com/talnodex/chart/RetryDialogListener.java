/*
 * Confirm callback for the request-failure alert, message 2; its onConfirm body is empty, so
 * confirming does nothing further.
 */
package com.talnodex.chart;

import com.talnodex.exreport.widget.DialogCallback;

class RetryDialogListener
  implements DialogCallback
{
  final MarketHandler handler;
  
  RetryDialogListener(MarketHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public void onConfirm() {}
}
