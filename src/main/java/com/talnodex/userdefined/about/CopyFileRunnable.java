/*
 * Runs on a worker thread for AboutActivity.copyFileInBackground: it copies sourceFile to
 * targetFile with FileUtils2.copyFile, then posts MSG_BACKUP_SUCCESS through the activity's
 * handler.
 */
package com.talnodex.userdefined.about;

import android.os.Message;

import com.talnodex.util.FileUtils2;

import java.io.File;

class CopyFileRunnable implements Runnable {
    final AboutActivity activity;
    final File sourceFile;
    final File targetFile;

    CopyFileRunnable(AboutActivity activity, File sourceFile, File targetFile) {
        this.activity = activity;
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
    }

    @Override
    public void run() {
        FileUtils2.copyFile(sourceFile, targetFile);
        UpgradeHandler handler = activity.handler;
        // The handler is cleared in onDestroy, so a copy that finishes after the activity closed
        // shows no toast.
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage();
        message.what = AboutActivity.MSG_BACKUP_SUCCESS;
        handler.sendMessage(message);
    }
}
