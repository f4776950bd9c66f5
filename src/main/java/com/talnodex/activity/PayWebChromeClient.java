/*
 * Maps the WebView's page-load progress on the meal-selection screen to the activity's window
 * progress.
 */
package com.talnodex.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PayWebChromeClient extends WebChromeClient {
    final ChooseSetMealActivity activity;

    PayWebChromeClient(ChooseSetMealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Activity.setProgress expects 0 to 10000, while the WebView reports 0 to 100. For
        // example, 45 becomes 4500.
        this.activity.setProgress(newProgress * 100);
    }
}
