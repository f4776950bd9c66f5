/*
 * Decodes a QR code from the image file at path and posts the decoded text to the activity's
 * uiHandler as a ScanLoginResultTask, even when that text is empty.
 */
package com.talnodex.scan.view.impl;

import com.talnodex.scan.decode.QrImageDecoder;

class ScanLoginDecodeTask implements Runnable {

    final ScanLoginInfoActivity activity;
    final String path;

    ScanLoginDecodeTask(final ScanLoginInfoActivity scanLoginInfoActivity, final String imagePath) {
        super();
        activity=scanLoginInfoActivity;
        path =imagePath;

    }

    @Override
    public void run() {
        // Despite its name, bitmap holds the decoded text string, not an image.
        String bitmap = QrImageDecoder.decodeFile(path);
        activity.uiHandler.post(new ScanLoginResultTask(this, bitmap));
    }
}
