package com.talnodex.activity;

import android.os.Message;

import com.google.gson.JsonElement;
import com.talnodex.StringResources;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

/**
 * Network callback that forwards outcomes to the activity's handler instead of touching the UI
 * directly.
 */
class RewardRequestCallback extends ResultResponseHandler<JsonElement>
{
  final TodayTaskRewardActivity activity;

  RewardRequestCallback(TodayTaskRewardActivity paramTodayTaskRewardActivity)
  {
    this.activity = paramTodayTaskRewardActivity;
  }

  /**
   * Success path: the raw response string is posted with code 417793 to RewardResultHandler.
   */
  protected void handleResponse(ResponseResult<JsonElement> paramResponseResult, String paramString)
  {
    Logger.info("TodayTaskRewardActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + paramResponseResult.toString());
    // obtainMessage reuses a pooled Message that is already bound to this handler.
    Message localMessage = this.activity.handler.obtainMessage();
    localMessage.obj = paramString;
    localMessage.what = 417793;
    this.activity.handler.sendMessage(localMessage);
  }

  @Override
  protected void onFailure(int paramInt, boolean paramBoolean, String paramString)
  {
    Logger.info("TodayTaskRewardActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + paramInt);
    Message localMessage = this.activity.handler.obtainMessage();
    localMessage.obj = paramString;
    localMessage.what = 417795;
    this.activity.handler.sendMessage(localMessage);
  }

  @Override
  protected void onSuccess(ResponseResult<JsonElement> paramObject, String paramString)
  {
    // Assumes the converted object is a ResponseResult. Any other type throws ClassCastException
    // here.
    handleResponse((ResponseResult)paramObject, paramString);
  }
}
