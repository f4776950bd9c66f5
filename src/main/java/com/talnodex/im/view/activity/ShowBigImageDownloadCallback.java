/*
 * Receives download events for the big image and forwards each one to the activity's uiHandler as
 * a Runnable, so view work happens on the handler's thread. An error also deletes the local file
 * when it exists as a regular file.
 */
package com.talnodex.im.view.activity;

import android.util.Log;

import com.hyphenate.EMCallBack;

class ShowBigImageDownloadCallback
        implements EMCallBack
{

    final ShowBigImage activity;

    ShowBigImageDownloadCallback(ShowBigImage showbigimage)
    {
        activity = showbigimage;
    }

    @Override
    public void onError(int i, String s)
    {
        Log.e("###", (new StringBuilder()).append("offline file transfer error:").append(s).toString());
        if (activity.localFile.exists() && activity.localFile.isFile())
        {
            activity.localFile.delete();
        }
        activity.uiHandler.post(new ShowBigImageDownloadErrorRunnable(this));
    }

    @Override
    public void onProgress(int i, String s)
    {
        Log.d("ease", (new StringBuilder()).append("Progress: ").append(i).toString());
        // The value i is passed on and shown followed by a percent sign.
        activity.uiHandler.post(new ShowBigImageProgressRunnable(this, i));
    }

    @Override
    public void onSuccess()
    {
        activity.uiHandler.post(new ShowBigImageLoadRunnable(this));
    }
}
