package com.talnodex.order;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the purchase page in place: links it opens are not followed (the page talks to the screen
 * through its JavaScript bridge instead).
 */
class PayWebViewClient extends WebViewClient {
    final PurchaseActivity activity;

    PayWebViewClient(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
