package com.talnodex.activity;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

/**
 * Answer to schedule/recoverySchedule.do (recover a revoked schedule): on success the IM card is
 * updated and the screen refreshed; otherwise loading is hidden and the error shown.
 */
class ScheduleDeleteCallback extends ResultResponseHandler<JsonElement>
{
  final VisitDetailPresenter presenter;

  ScheduleDeleteCallback(VisitDetailPresenter paramVisitDetailPresenter)
  {
    this.presenter = paramVisitDetailPresenter;
  }

  @Override
  protected void onSuccess(ResponseResult<JsonElement> paramResponseResult, String paramString)
  {
    if (paramResponseResult.isSuccess())
    {
      this.presenter.sendCardChange();
      this.presenter.notifyRefresh();
    }
    else
    {
      DialogManager.getInstance(this.presenter.activity).dismissProgressDialog();
      ToastUtil.showShortToast(this.presenter.activity, paramResponseResult.desc);
    }
  }

  @Override
  protected void onFailure(int paramInt, boolean paramBoolean, String paramString)
  {
    DialogManager.getInstance(this.presenter.activity).dismissProgressDialog();
    ToastUtil.showShortToastRes(this.presenter.activity, R.string.net_error);
  }
}
