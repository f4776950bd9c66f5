/*
 * WebView client for the meal-selection page that refuses all in-page link navigation.
 */
package com.talnodex.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PayWebViewClient extends WebViewClient {
    final ChooseSetMealActivity activity;

    PayWebViewClient(ChooseSetMealActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView that the host handled the URL. Since nothing else is
        // done with it, clicked links never load.
        return true;
    }
}
