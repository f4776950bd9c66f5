package com.growingio.android.sdk.collection;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Stand-in for the GrowingIO analytics SDK's entry class: tracks nothing. trackWebView does the
 * original work the call wraps, installing the page's chrome client.
 */
public final class GrowingIO {

    private GrowingIO() {
    }

    public static void trackWebView(WebView webView, WebChromeClient client) {
        webView.setWebChromeClient(client);
    }
}
