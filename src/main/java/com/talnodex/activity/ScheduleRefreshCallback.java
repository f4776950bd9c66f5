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

  ScheduleRefreshCallback(VisitDetailPresenter visitDetailPresenter)
  {
    this.presenter = visitDetailPresenter;
  }

  @Override
  protected void onSuccess(ResponseResult<JsonElement> responseResult, String rawJsonResponse)
  {
    if ((!responseResult.isSuccess()) || (responseResult.getConvertedData() == null) || (!responseResult.getConvertedData().isJsonObject()))
      return;
    try
    {
      JSONObject jsonObject = new JSONObject(responseResult.getConvertedData().toString());
      ArrayList<VisitSchedule> schedules = ScheduleRepository.getInstance().parseExecSchedules(jsonObject);
      if (schedules.isEmpty())
        schedules = ScheduleRepository.getInstance().parsePlanSchedules(jsonObject);
      if (!schedules.isEmpty())
        this.presenter.cacheVisit(schedules.get(0));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  protected void onFailure(int statusCode, boolean networkOk, String errorResponse)
  {
  }
}
