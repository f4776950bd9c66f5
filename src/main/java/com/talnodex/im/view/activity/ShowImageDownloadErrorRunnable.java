/*
 * On a failed download, hides the fragment's progress bar layout and puts its default image
 * resource into the photo view.
 */
package com.talnodex.im.view.activity;

import android.view.View;

class ShowImageDownloadErrorRunnable
        implements Runnable
{
    final ShowImageDownloadCallback callback;

    ShowImageDownloadErrorRunnable(com.talnodex.im.view.activity.ShowImageDownloadCallback showimagedownloadcallback)
    {
        callback = showimagedownloadcallback;
    }

    @Override
    public void run()
    {
        callback.fragment.barLayout.setVisibility(View.GONE);
        callback.fragment.photoView.setImageResource(callback.fragment.defaultImageRes);
    }
}
