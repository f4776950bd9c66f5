package com.talnodex.activity;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

/**
 * Answer to the accept/refuse request of an assigned schedule (refuse is true for a refusal): on
 * success the IM card is updated and the screen refreshed; otherwise loading is hidden and the
 * error shown.
 */
class ScheduleAcceptRefuseCallback extends ResultResponseHandler<JsonElement>
{
  final VisitDetailPresenter presenter;
  final boolean refuse;

  ScheduleAcceptRefuseCallback(VisitDetailPresenter visitDetailPresenter, boolean refuse)
  {
    this.presenter = visitDetailPresenter;
    this.refuse = refuse;
  }

  @Override
  protected void onSuccess(ResponseResult<JsonElement> responseResult, String rawJsonResponse)
  {
    if (responseResult.isSuccess())
    {
      this.presenter.sendCardChange();
      this.presenter.notifyRefresh();
    }
    else
    {
      DialogManager.getInstance(this.presenter.activity).dismissProgressDialog();
      ToastUtil.showShortToast(this.presenter.activity, responseResult.desc);
    }
  }

  @Override
  protected void onFailure(int statusCode, boolean networkOk, String errorResponse)
  {
    DialogManager.getInstance(this.presenter.activity).dismissProgressDialog();
    ToastUtil.showShortToastRes(this.presenter.activity, R.string.net_error);
  }
}
