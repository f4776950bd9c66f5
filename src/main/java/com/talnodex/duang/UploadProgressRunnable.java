/*
 * Runnable that writes the upload percent into the picture label as the uploading text followed by
 * the number and a percent sign; for 25 the label ends in "25%".
 */
package com.talnodex.duang;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class UploadProgressRunnable implements Runnable {
    final int progress;
    final DuangUploadHandler owner;

    UploadProgressRunnable(DuangUploadHandler handler, int progressPercent) {
        owner = handler;
        progress = progressPercent;
    }

    @Override
    public void run() {
        this.owner.activity.picUploadText
                .setText(StringResources.getString(R.string.shangchuanzhong__)
                        + this.progress + "%");
    }
}
