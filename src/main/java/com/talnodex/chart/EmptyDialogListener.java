/*
 * Confirm callback that keeps a QueryClickListener; its onConfirm body is empty, so confirming
 * does nothing further.
 */
package com.talnodex.chart;

import com.talnodex.exreport.widget.DialogCallback;

class EmptyDialogListener
  implements DialogCallback
{
  final QueryClickListener listener;
  
  EmptyDialogListener(QueryClickListener queryClickListener)
  {
    this.listener = queryClickListener;
  }
  
  @Override
  public void onConfirm() {}
}
