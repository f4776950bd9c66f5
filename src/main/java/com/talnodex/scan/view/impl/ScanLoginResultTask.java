/*
 * Handles a QR decode result once it has been posted to the uiHandler. Empty text shows an error
 * toast and any other text goes to presenter.onScanned; neither happens unless the activity's
 * activity field is set.
 */
package com.talnodex.scan.view.impl;

import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class ScanLoginResultTask implements Runnable {
    final ScanLoginDecodeTask decodeTask;
    final String result;

    ScanLoginResultTask(final ScanLoginDecodeTask scanDecodeRunnable, final String decodeResult) {
        super();
        decodeTask=scanDecodeRunnable;
        result=decodeResult;
    }

    @Override
    public void run() {
        if (decodeTask.activity.activity != null) {
            // TextUtils.isEmpty is true for both null and "", so either value takes the toast
            // branch.
            if (TextUtils.isEmpty(result)) {
                decodeTask.activity.showToast(StringResources.getString(R.string.wufacongcierweimazhongsaomiao));
            } else {
                decodeTask.activity.presenter.onScanned(result);
            }
        }
    }
}
