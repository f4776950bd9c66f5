/*
 * UploadListener that turns log-upload events into Messages for UploadLogActivity's handler, so
 * the handler applies them on its own looper. Success sends code 0, start sends 1, failure sends
 * 2, and progress sends 3 with a two-element long array. Cancel only writes a debug log and sends
 * nothing.
 */
package com.talnodex.activity;

import android.os.Message;

import com.talnodex.StringResources;
import com.talnodex.log.Logger;
import com.talnodex.logutil.upload.UploadListener;
import com.talnodex.waiqin.R;

class UploadLogCallback
  implements UploadListener
{
  final UploadLogActivity activity;

  UploadLogCallback(UploadLogActivity uploadLogActivity)
  {
    this.activity = uploadLogActivity;
  }

  @Override
  public void onCancel()
  {
    // No message is sent on cancel, so the handler neither re-enables the upload button nor hides
    // the progress bar for this event.
    Logger.debug(UploadLogActivity.TAG, StringResources.getString(R.string.rizhishangchuanbeiquxiao));
  }

  @Override
  public void onFailure()
  {
    Logger.debug(UploadLogActivity.TAG, StringResources.getString(R.string.shangchuanrizhishibai));
    Message message = this.activity.handler.obtainMessage();
    message.what = 2;
    this.activity.handler.sendMessage(message);
  }

  @Override
  public void onProgress(long bytesWritten, long totalSize)
  {
    // When totalSize is 0, this double division gives NaN or Infinity instead of throwing.
    Logger.debug(UploadLogActivity.TAG, StringResources.getString(R.string.shangchuanbaifenbi_) + bytesWritten * 1.0D / totalSize);
    Message message = this.activity.handler.obtainMessage();
    message.what = 3;
    // The array is ordered bytesWritten then totalSize, which UploadLogHandler reads back as
    // progress then max.
    message.obj = new long[] { bytesWritten, totalSize };
    this.activity.handler.sendMessage(message);
  }

  @Override
  public void onStart()
  {
    Logger.debug(UploadLogActivity.TAG, StringResources.getString(R.string.shangchuanrizhichenggong));
    Message message = this.activity.handler.obtainMessage();
    message.what = 1;
    this.activity.handler.sendMessage(message);
  }

  @Override
  public void onSuccess()
  {
    Logger.debug(UploadLogActivity.TAG, StringResources.getString(R.string.meiyourizhi));
    Message message = this.activity.handler.obtainMessage();
    message.what = 0;
    this.activity.handler.sendMessage(message);
  }
}
