/*
 * After a failed download, closes the progress dialog and shows the activity's default image in
 * the photo view instead.
 */
package com.talnodex.im.view.activity;

class ShowBigImageDownloadErrorRunnable
        implements Runnable
{
    final ShowBigImageDownloadCallback callback;

    ShowBigImageDownloadErrorRunnable(ShowBigImageDownloadCallback showbigimagedownloadcallback)
    {
        callback = showbigimagedownloadcallback;
    }

    @Override
    public void run()
    {
        callback.activity.downloadDialog.dismiss();
        callback.activity.photoView.setImageResource(callback.activity.defaultImage);
    }
}
