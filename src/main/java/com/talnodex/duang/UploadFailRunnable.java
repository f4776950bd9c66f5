/*
 * Runnable posted when the upload reply reports no success; it sets the label to upload_failed,
 * which lets a retry happen.
 */
package com.talnodex.duang;

import com.talnodex.waiqin.R;

class UploadFailRunnable implements Runnable {
    final DuangUploadHandler owner;

    UploadFailRunnable(DuangUploadHandler handler) {
        owner = handler;
    }

    @Override
    public void run() {
        owner.activity.picUploadText.setText(R.string.upload_failed);
    }
}
