/*
 * Network callback for a TodayTaskRewardActivity request that forwards each outcome to the
 * activity's handler as a Message. On success it logs the result and posts the raw JSON string
 * under code 417793. On failure it logs the status code and posts the error body under code
 * 417795. The handler, not this callback, therefore decides what the screen shows.
 */
package com.talnodex.activity;

import android.os.Message;

import com.google.gson.JsonElement;
import com.talnodex.StringResources;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

class RewardRequestCallback extends ResultResponseHandler<JsonElement>
{
  final TodayTaskRewardActivity activity;

  RewardRequestCallback(TodayTaskRewardActivity todayTaskRewardActivity)
  {
    this.activity = todayTaskRewardActivity;
  }

  protected void handleResponse(ResponseResult<JsonElement> responseResult, String rawJsonResponse)
  {
    Logger.info("TodayTaskRewardActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + responseResult.toString());
    // obtainMessage takes a pooled Message that is already targeted at this handler.
    Message message = this.activity.handler.obtainMessage();
    message.obj = rawJsonResponse;
    message.what = 417793;
    this.activity.handler.sendMessage(message);
  }

  @Override
  protected void onFailure(int statusCode, boolean networkOk, String errorResponse)
  {
    Logger.info("TodayTaskRewardActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + statusCode);
    Message message = this.activity.handler.obtainMessage();
    message.obj = errorResponse;
    message.what = 417795;
    this.activity.handler.sendMessage(message);
  }

  @Override
  protected void onSuccess(ResponseResult<JsonElement> result, String rawJsonResponse)
  {
    // The raw cast only drops the generic type; the same result object goes on to handleResponse.
    handleResponse((ResponseResult)result, rawJsonResponse);
  }
}
