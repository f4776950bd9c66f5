/*
 * Runnable posted after the picture URL is stored; it shows the upload-succeeded text and sets
 * uploadDone on the send activity.
 */
package com.talnodex.duang;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class UploadSuccessRunnable implements Runnable {
    final DuangUploadHandler owner;

    UploadSuccessRunnable(DuangUploadHandler handler) {
        owner = handler;
    }

    @Override
    public void run() {
        owner.activity.picUploadText.setText(StringResources.getString(R.string.shangchuanchenggong));
        owner.activity.uploadDone = true;
    }
}
