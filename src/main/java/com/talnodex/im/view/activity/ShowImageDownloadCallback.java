/*
 * Relays download events for the fragment's image to the fragment's handler as Runnables. Progress
 * updates the text, success decodes and shows the image, and an error shows the default image. On
 * an error it first deletes the local file if one exists as a regular file.
 */
package com.talnodex.im.view.activity;

import android.util.Log;

import com.hyphenate.EMCallBack;

class ShowImageDownloadCallback implements EMCallBack{

    final ShowImageFragment fragment;

    ShowImageDownloadCallback(ShowImageFragment showimagefragment)
    {
        fragment = showimagefragment;
    }

    @Override
    public void onError(int i, String s)
    {
        Log.e("###", (new StringBuilder()).append("offline file transfer error:").append(s).toString());
        if (fragment.localFile.exists() && fragment.localFile.isFile())
        {
            fragment.localFile.delete();
        }
        fragment.handler.post(new ShowImageDownloadErrorRunnable(this));
    }

    @Override
    public void onProgress(int i, String s)
    {
        Log.d("ease", (new StringBuilder()).append("Progress: ").append(i).toString());
        // The progress value i is shown followed by "%".
        fragment.handler.post(new ShowImageProgressRunnable(this, i));
    }

    @Override
    public void onSuccess()
    {
        fragment.handler.post(new ShowImageLoadRunnable(this));
    }

}
