/*
 * Handles a failed file download on the UI thread. It deletes any partial local file, shows a
 * short toast that appends the SDK's error message to the failure text, and closes the screen.
 */
package com.talnodex.im.view.activity;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class FileErrorRunnable implements Runnable {
    final FileDownloadCallback callback;
    final String message;

    FileErrorRunnable(FileDownloadCallback callback, String s) {
        this.callback = callback;
        this.message = s;
    }

    @Override
    public void run() {
        // The file is deleted only if it exists and is a regular file, so a missing path or a
        // directory is left alone.
        if (this.callback.activity.localFile != null && this.callback.activity.localFile.exists() && this.callback.activity.localFile.isFile()) {
            this.callback.activity.localFile.delete();
        }
        Toast toast = Toast.makeText(this.callback.activity, StringResources.getString(R.string.xiazaiwenjianshibai__) + this.message, Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
        // The screen closes even though the toast is still showing; the toast is not tied to the
        // activity's window.
        this.callback.activity.finish();
    }
}
