package com.talnodex.activity;

import android.os.Message;

import com.talnodex.StringResources;
import com.talnodex.log.Logger;
import com.talnodex.logutil.upload.UploadListener;
import com.talnodex.waiqin.R;

/**
 * Forwards upload events to the activity's handler as message codes 0 to 3.
 */
class UploadLogCallback
  implements UploadListener
{
  final UploadLogActivity activity;

  UploadLogCallback(UploadLogActivity paramUploadLogActivity)
  {
    this.activity = paramUploadLogActivity;
  }

  @Override
  public void onCancel()
  {
    Logger.debug(UploadLogActivity.TAG, StringResources.getString(R.string.rizhishangchuanbeiquxiao));
  }

  @Override
  public void onFailure()
  {
    Logger.debug(UploadLogActivity.TAG, StringResources.getString(R.string.shangchuanrizhishibai));
    // Code 2 makes the handler show the failure toast and hide the bar.
    Message localMessage = this.activity.handler.obtainMessage();
    localMessage.what = 2;
    this.activity.handler.sendMessage(localMessage);
  }

  @Override
  public void onProgress(long paramLong1, long paramLong2)
  {
    // When paramLong2 is 0, this double division gives NaN or Infinity instead of throwing.
    Logger.debug(UploadLogActivity.TAG, StringResources.getString(R.string.shangchuanbaifenbi_) + paramLong1 * 1.0D / paramLong2);
    Message localMessage = this.activity.handler.obtainMessage();
    // The array order {done, total} must match what UploadLogHandler reads.
    localMessage.what = 3;
    localMessage.obj = new long[] { paramLong1, paramLong2 };
    this.activity.handler.sendMessage(localMessage);
  }

  @Override
  public void onStart()
  {
    Logger.debug(UploadLogActivity.TAG, StringResources.getString(R.string.shangchuanrizhichenggong));
    // onStart posts code 1, which the handler shows with the success-text toast.
    Message localMessage = this.activity.handler.obtainMessage();
    localMessage.what = 1;
    this.activity.handler.sendMessage(localMessage);
  }

  @Override
  public void onSuccess()
  {
    Logger.debug(UploadLogActivity.TAG, StringResources.getString(R.string.meiyourizhi));
    Message localMessage = this.activity.handler.obtainMessage();
    // onSuccess posts code 0, which the handler shows with the toast built from
    // meiyourizhixuyaoshangchuan.
    localMessage.what = 0;
    this.activity.handler.sendMessage(localMessage);
  }
}
