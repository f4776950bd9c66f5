/*
 * Shows a downloaded image in the fragment, decoded at the screen's pixel size. A failed decode
 * shows the default resource. A good decode is cached in BitmapMemoryCache under the local path
 * and marks the fragment as loaded.
 */
package com.talnodex.im.view.activity;

import android.util.DisplayMetrics;
import android.view.View;

import com.talnodex.im.utils.BitmapMemoryCache;
import com.hyphenate.util.ImageUtils;

class ShowImageLoadRunnable
        implements Runnable
{
    final ShowImageDownloadCallback callback;

    ShowImageLoadRunnable(com.talnodex.im.view.activity.ShowImageDownloadCallback showimagedownloadcallback)
    {
        callback = showimagedownloadcallback;
    }

    @Override
    public void run()
    {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Stops here if the fragment is detached, because getActivity() then returns null.
        if (callback.fragment.getActivity() == null)
        {
            return;
        }
        callback.fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int i = displaymetrics.widthPixels;
        int j = displaymetrics.heightPixels;
        // The target width and height are the display's pixels, for example 1080 by 1920 on such a
        // screen.
        callback.fragment.bitmap = ImageUtils.decodeScaleImage(callback.fragment.localPath, i, j);
        if (callback.fragment.bitmap == null)
        {
            callback.fragment.photoView.setImageResource(callback.fragment.defaultImageRes);
        } else
        {
            callback.fragment.photoView.setImageBitmap(callback.fragment.bitmap);
            BitmapMemoryCache.getInstance().putBitmap(callback.fragment.localPath, callback.fragment.bitmap);
            // isLoaded is set only when a real bitmap is shown.
            callback.fragment.isLoaded = true;
        }
        // The progress bar layout is hidden whatever the decode result.
        callback.fragment.barLayout.setVisibility(View.GONE);
    }
}
