package com.talnodex.activity;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.visit.schedule2.ScheduleRepository;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Answer to schedule/getScheduleDetail.do with reqSch "1": the returned schedule (first entry of
 * "exeSchedule", else of "planSchedule") is stored like a synced one and handed to the presenter,
 * which sends it to the screen as message 1008. Failures keep the schedule shown.
 */
class ScheduleRefreshCallback extends ResultResponseHandler<JsonElement>
{
  final VisitDetailPresenter presenter;

  ScheduleRefreshCallback(VisitDetailPresenter paramVisitDetailPresenter)
  {
    this.presenter = paramVisitDetailPresenter;
  }

  @Override
  protected void onSuccess(ResponseResult<JsonElement> paramResponseResult, String paramString)
  {
    if ((!paramResponseResult.isSuccess()) || (paramResponseResult.getConvertedData() == null) || (!paramResponseResult.getConvertedData().isJsonObject()))
      return;
    try
    {
      JSONObject localJSONObject = new JSONObject(paramResponseResult.getConvertedData().toString());
      ArrayList<VisitSchedule> localArrayList = ScheduleRepository.getInstance().parseExecSchedules(localJSONObject);
      if (localArrayList.isEmpty())
        localArrayList = ScheduleRepository.getInstance().parsePlanSchedules(localJSONObject);
      if (!localArrayList.isEmpty())
        this.presenter.cacheVisit(localArrayList.get(0));
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  protected void onFailure(int paramInt, boolean paramBoolean, String paramString)
  {
  }
}
