package com.talnodex.activity;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.entity.ChangeRecordList;

/**
 * Loads the change history. Results are posted to the UI thread because the callback may run off
 * it.
 */
class VisitDetailCallback extends ResultResponseHandler<ChangeRecordList>
{
  final VisitDetailActivity activity;

  VisitDetailCallback(VisitDetailActivity paramVisitDetailActivity)
  {
    this.activity = paramVisitDetailActivity;
  }

  protected void handleResponse(ResponseResult<ChangeRecordList> paramResponseResult, String paramString)
  {
    // Responses that are not successful are dropped silently. No error toast is shown for them.
    if (paramResponseResult.isSuccess())
      this.activity.runOnUiThread(new VisitDetailUpdateTask(this, paramResponseResult));
  }

  @Override
  protected void onFailure(int paramInt, boolean paramBoolean, String paramString)
  {
    // Transport failures show the history error toast on the UI thread.
    this.activity.runOnUiThread(new ShowErrorTask(this));
  }

  @Override
  protected void onSuccess(ResponseResult<ChangeRecordList> paramObject, String paramString)
  {
    handleResponse((ResponseResult)paramObject, paramString);
  }
}
