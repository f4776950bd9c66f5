/*
 * Handler that applies log-upload outcomes to UploadLogActivity's screen. Every message first
 * re-enables the upload button. Codes 0, 1 and 2 each show a short toast built from their own
 * string resource and then hide the progress bar. Code 3 shows the bar and sets its progress and
 * max from a long array holding bytesWritten and totalSize. Unknown codes return after the button
 * is enabled.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class UploadLogHandler extends Handler
{
  final UploadLogActivity activity;

  UploadLogHandler(UploadLogActivity uploadLogActivity, Looper looper)
  {
    super(looper);
    this.activity = uploadLogActivity;
  }

  @Override
  public void handleMessage(Message message)
  {
    // The button is enabled before the switch, so progress updates enable it too, not only final
    // results.
    this.activity.uploadButton.setEnabled(true);
    switch (message.what)
    {
    default:
      return;
    case 0:
      Toast noLogToast = Toast.makeText(this.activity, StringResources.getString(R.string.meiyourizhixuyaoshangchuan), Toast.LENGTH_SHORT);
      // Both branches show the toast, either directly or through VdsAgent.showToast, and then hide
      // the bar.
      if (!(noLogToast instanceof Toast))
      {
        noLogToast.show();
        // The space the bar takes in the layout is kept.
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        return;
      }
      VdsAgent.showToast(noLogToast);
      this.activity.progressBar.setVisibility(View.INVISIBLE);
      return;
    case 1:
      Toast successToast = Toast.makeText(this.activity, StringResources.getString(R.string.shangchuanrizhichenggong), Toast.LENGTH_SHORT);
      if (!(successToast instanceof Toast))
      {
        successToast.show();
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        return;
      }
      VdsAgent.showToast(successToast);
      this.activity.progressBar.setVisibility(View.INVISIBLE);
      return;
    case 2:
      Toast failureToast = Toast.makeText(this.activity, StringResources.getString(R.string.shangchuanrizhishibai), Toast.LENGTH_SHORT);
      if (!(failureToast instanceof Toast))
      {
        failureToast.show();
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        return;
      }
      VdsAgent.showToast(failureToast);
      this.activity.progressBar.setVisibility(View.INVISIBLE);
      return;
    case 3:
    }
    this.activity.progressBar.setVisibility(View.VISIBLE);
    // The payload must be the two-element long array sent with code 3; any other obj type fails
    // the cast.
    long[] arrayOfLong = (long[])message.obj;
    // Both values are narrowed to int, so they only carry over exactly while below 2^31.
    this.activity.progressBar.setProgress((int)arrayOfLong[0]);
    this.activity.progressBar.setMax((int)arrayOfLong[1]);
    // The float cast avoids integer division: progress 250 of max 1000 gives 250f / 1000 * 100 =
    // 25. The result is only printed.
    int i = (int)((float)this.activity.progressBar.getProgress() / this.activity.progressBar.getMax() * 100.0F);
    System.out.println("--------------------result:" + i);
    System.out.println("mProgressBar.getProgress()=======" + this.activity.progressBar.getProgress());
    // The bar hides once progress equals max, for example 1000 of 1000.
    if (this.activity.progressBar.getProgress() == this.activity.progressBar.getMax())
      this.activity.progressBar.setVisibility(View.INVISIBLE);
  }
}
