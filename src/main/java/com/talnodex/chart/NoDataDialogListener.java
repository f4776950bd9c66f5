/*
 * Confirm callback for the no-data alert, message 4; its onConfirm body is empty, so confirming
 * does nothing further.
 */
package com.talnodex.chart;

import com.talnodex.exreport.widget.DialogCallback;

class NoDataDialogListener
  implements DialogCallback
{
  final MarketHandler handler;
  
  NoDataDialogListener(MarketHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public void onConfirm() {}
}
