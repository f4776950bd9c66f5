/*
 * Runnable posted to the UI thread when the history request fails; it shows a short toast with the
 * history-record error string.
 */
package com.talnodex.activity;

import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

class ShowErrorTask
  implements Runnable
{
  final VisitDetailHistoryCallback parent;

  ShowErrorTask(VisitDetailHistoryCallback visitDetailCallback)
  {
    this.parent = visitDetailCallback;
  }

  @Override
  public void run()
  {
    ToastUtil.showShortToastRes(this.parent.activity, R.string.history_record_error);
  }
}
