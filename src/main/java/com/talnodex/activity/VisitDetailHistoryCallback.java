/*
 * Handler for the visit change-history request that hands results to the UI thread. A successful
 * result posts a VisitDetailHistoryUpdateTask to refresh the history adapter, and a failure posts
 * a ShowErrorTask toast.
 */
package com.talnodex.activity;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.entity.ChangeRecordList;

class VisitDetailHistoryCallback extends ResultResponseHandler<ChangeRecordList>
{
  final VisitDetailActivity activity;

  VisitDetailHistoryCallback(VisitDetailActivity visitDetailActivity)
  {
    this.activity = visitDetailActivity;
  }

  protected void handleResponse(ResponseResult<ChangeRecordList> responseResult, String rawJsonResponse)
  {
    // A response that arrives but is not marked as a success posts nothing, so the list keeps its
    // old rows and no toast appears.
    if (responseResult.isSuccess())
      this.activity.runOnUiThread(new VisitDetailHistoryUpdateTask(this, responseResult));
  }

  @Override
  protected void onFailure(int statusCode, boolean networkOk, String errorResponse)
  {
    this.activity.runOnUiThread(new ShowErrorTask(this));
  }

  @Override
  protected void onSuccess(ResponseResult<ChangeRecordList> result, String rawJsonResponse)
  {
    handleResponse((ResponseResult)result, rawJsonResponse);
  }
}
