/*
 * Runnable posted when the upload request fails; it sets the label to upload_failed, which lets
 * the retry listener act.
 */
package com.talnodex.duang;

import com.talnodex.waiqin.R;

class UploadErrorRunnable implements Runnable {
    final DuangUploadHandler owner;

    UploadErrorRunnable(DuangUploadHandler handler) {
        owner = handler;
    }

    @Override
    public void run() {
        owner.activity.picUploadText.setText(R.string.upload_failed);
    }
}
