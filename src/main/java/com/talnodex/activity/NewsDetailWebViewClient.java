/*
 * Keeps every link inside the same WebView: each requested URL is loaded into view, and true is
 * returned so no other handler takes it.
 */
package com.talnodex.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewsDetailWebViewClient extends WebViewClient {

    final NewsDetailActivity activity;

    NewsDetailWebViewClient(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view,
                                            final String url) {
        view.loadUrl(url);
        return true;
    }


}
