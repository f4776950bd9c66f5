package com.talnodex.activity;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.waiqin.R;

/**
 * Answer to the schedule lookup by id: the schedule is handed to the presenter, which fills it from
 * its plan and sends it to the screen as message 1008; otherwise loading is hidden and the error
 * shown.
 */
class VisitDetailLoadCallback extends ResultResponseHandler<VisitSchedule>
{
  final VisitDetailPresenter presenter;

  VisitDetailLoadCallback(VisitDetailPresenter visitDetailPresenter)
  {
    this.presenter = visitDetailPresenter;
  }

  @Override
  protected void onSuccess(ResponseResult<VisitSchedule> responseResult, String rawJsonResponse)
  {
    if ((responseResult.isSuccess()) && (responseResult.getConvertedData() != null))
    {
      this.presenter.cacheVisit(responseResult.getConvertedData());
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
