/*
 * Confirm callback for the no-network alert, message 3; its onConfirm body is empty, so confirming
 * does nothing further.
 */
package com.talnodex.chart;

import com.talnodex.exreport.widget.DialogCallback;

class ReconnectDialogListener
  implements DialogCallback
{
  final MarketHandler handler;
  
  ReconnectDialogListener(MarketHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public void onConfirm() {}
}
