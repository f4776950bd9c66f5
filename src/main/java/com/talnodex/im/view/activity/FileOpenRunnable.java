/*
 * After a successful download, opens the local file with the SDK's file utility and then closes
 * the viewer screen.
 */
package com.talnodex.im.view.activity;

import com.hyphenate.util.FileUtils;

class FileOpenRunnable implements Runnable {
    final FileDownloadCallback callback;

    FileOpenRunnable(FileDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        FileUtils.openFile(this.callback.activity.localFile, this.callback.activity);
        // finish runs right after the open request, so the viewer does not stay behind the opened
        // file.
        this.callback.activity.finish();
    }
}
