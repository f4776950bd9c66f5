/*
 * Runnable posted when the upload starts; it sets the picture label to the uploading text resource
 * used for the start of an upload.
 */
package com.talnodex.duang;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class UploadingRunnable implements Runnable {
    final DuangUploadHandler owner;

    UploadingRunnable(DuangUploadHandler handler) {
        owner = handler;
    }

    @Override
    public void run() {
        this.owner.activity.picUploadText
                .setText(StringResources.getString(R.string.shangchuanzhong__0_));
    }
}
