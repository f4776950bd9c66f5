/*
 * Writes the download progress into the fragment's text view.
 */
package com.talnodex.im.view.activity;

import com.talnodex.waiqin.R;

class ShowImageProgressRunnable implements Runnable{

    final ShowImageDownloadCallback callback;
    final int progress;

    ShowImageProgressRunnable(com.talnodex.im.view.activity.ShowImageDownloadCallback showimagedownloadcallback, int i)
    {
        callback = showimagedownloadcallback;
        progress = i;
    }

    @Override
    public void run()
    {
        // The text is the localized download string, then the number, then "%"; for example, 65
        // gives that string followed by "65%".
        callback.fragment.myText.setText((new StringBuilder()).append(callback.fragment.getString(R.string.Download_the_pictures_new)).append(progress).append("%").toString());
    }

}
