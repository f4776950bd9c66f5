/*
 * Keeps link navigation inside the scan web view. Each URL the page tries to open is loaded into
 * the same WebView, and returning true tells the WebView that the load has been handled.
 */
package com.talnodex.scan.view.impl;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ScanWebViewClient extends WebViewClient {

        final ScanWebBroserActivity activity;

        ScanWebViewClient(final ScanWebBroserActivity scanWebBroserActivity) {
            super();
            activity= scanWebBroserActivity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
