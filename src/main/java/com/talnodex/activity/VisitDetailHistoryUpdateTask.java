/*
 * Runnable run on the UI thread. It casts the response's converted data to ChangeRecordList and
 * replaces the history adapter's data with that list's records.
 */
package com.talnodex.activity;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.entity.ChangeRecordList;

class VisitDetailHistoryUpdateTask
  implements Runnable
{
  final VisitDetailHistoryCallback parent;
  final ResponseResult response;

  VisitDetailHistoryUpdateTask(VisitDetailHistoryCallback visitDetailCallback, ResponseResult responseResult)
  {
    this.parent = visitDetailCallback;
    this.response = responseResult;
  }

  @Override
  public void run()
  {
    this.parent.activity.historyAdapter.updateData(((ChangeRecordList)this.response.getConvertedData()).getRecord());
  }
}
