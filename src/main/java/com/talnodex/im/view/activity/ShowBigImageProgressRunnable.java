/*
 * Updates the download dialog's text with the current progress.
 */
package com.talnodex.im.view.activity;

import com.talnodex.waiqin.R;

class ShowBigImageProgressRunnable
        implements Runnable
{

    final ShowBigImageDownloadCallback callback;
    final int progress;

    ShowBigImageProgressRunnable(ShowBigImageDownloadCallback showbigimagedownloadcallback, int i)
    {
        callback = showbigimagedownloadcallback;
        progress = i;
    }

    @Override
    public void run()
    {
        // The text is the localized download string followed by the number and a percent sign; for
        // example, progress 40 gives that string followed by "40%".
        callback.activity.downloadDialog.setMessage((new StringBuilder()).append(callback.activity.getString(R.string.Download_the_pictures_new)).append(progress).append("%").toString());
    }
}
