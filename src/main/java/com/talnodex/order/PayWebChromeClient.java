/*
 * Forwards page-load progress to the activity's progress indicator.
 */
package com.talnodex.order;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PayWebChromeClient extends WebChromeClient {
    final PurchaseActivity activity;

    PayWebChromeClient(PurchaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The WebView reports 0 to 100, while Activity.setProgress expects 0 to 10000, so 57 becomes
     * 5700.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // 设置progressbar进程
        activity.setProgress(newProgress * 100);
    }
}
