/*
 * Reports on the UI thread whether the big-image save thread put the picture into the gallery,
 * with a short toast over the image activity that uses the success or the failure string.
 */
package com.talnodex.im.view.activity;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.waiqin.R;

class SaveImageResultRunnable
        implements Runnable
{
    final ShowBigImageSaveThread showBigImageSaveThread;
    /**
     * Result computed by ShowBigImageSaveThread; it is true also when a gallery entry with the
     * same title already existed.
     */
    final boolean success;

    SaveImageResultRunnable(ShowBigImageSaveThread showBigImageSaveThread, boolean success)
    {
        this.showBigImageSaveThread = showBigImageSaveThread;
        this.success = success;
    }

    @Override
    public void run()
    {
        if (success)
        {
            Toast toast;
            toast = Toast.makeText(showBigImageSaveThread.activity, R.string.save_group_picture_success, Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast))
            {
                toast.show();
                return;
            } else {
                VdsAgent.showToast(toast);
            }
        } else
        {
            // Failure covers a copy that produced no file and an exception during gallery
            // insertion.
            Toast toast = Toast.makeText(showBigImageSaveThread.activity, R.string.save_group_picture_fail, Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast))
            {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }
}
