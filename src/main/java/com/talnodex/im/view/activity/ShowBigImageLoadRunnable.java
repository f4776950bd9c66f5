/*
 * After a successful download, decodes the local image scaled to the screen size and shows it.
 * When decoding yields nothing, it falls back to the default image.
 */
package com.talnodex.im.view.activity;

import android.util.DisplayMetrics;

import com.talnodex.im.utils.BitmapMemoryCache;
import com.hyphenate.util.ImageUtils;

class ShowBigImageLoadRunnable
        implements Runnable
{
    final ShowBigImageDownloadCallback callback;

    ShowBigImageLoadRunnable(ShowBigImageDownloadCallback showbigimagedownloadcallback)
    {
        callback = showbigimagedownloadcallback;
    }

    @Override
    public void run()
    {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        callback.activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int i = displaymetrics.widthPixels;
        int j = displaymetrics.heightPixels;
        // The target size is the display's pixel width and height, for example 1080 and 1920.
        callback.activity.bitmap = ImageUtils.decodeScaleImage(callback.activity.localPath, i, j);
        if (callback.activity.bitmap == null)
        {
            callback.activity.photoView.setImageResource(callback.activity.defaultImage);
        } else
        {
            callback.activity.photoView.setImageBitmap(callback.activity.bitmap);
            // The bitmap is cached under its local path, and modified is set only on this path,
            // not when the default image is shown.
            BitmapMemoryCache.getInstance().putBitmap(callback.activity.localPath, callback.activity.bitmap);
            callback.activity.modified = true;
        }
        // The dialog may be absent, so it is dismissed only when it is set.
        if (callback.activity.downloadDialog != null)
        {
            callback.activity.downloadDialog.dismiss();
        }
    }
}
