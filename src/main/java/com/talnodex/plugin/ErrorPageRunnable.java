package com.talnodex.plugin;

import android.text.TextUtils;
import android.webkit.WebView;

/**
 * Swaps the page body for the disconnect page, with the failing url put in at {PAGE}.
 */
class ErrorPageRunnable implements Runnable {

    final FragmentWebViewClient client;
    final String url;
    final WebView view;

    ErrorPageRunnable(FragmentWebViewClient client, String url, WebView view) {
        this.client = client;
        this.url = url;
        this.view = view;
    }

    @Override
    public void run() {
        String disConnectPage = client.fragment.loadDisconnectPage();
        if (disConnectPage.contains("{PAGE}")) {
            // The url ends up inside a JavaScript string and the page HTML, so it is escaped for both
            String safeUrl = TextUtils.htmlEncode(url).replace("\\", "\\\\");
            disConnectPage = disConnectPage.replace("{PAGE}", safeUrl);
        }
        // The page is placed inside single quotes, so its text must not end that JavaScript
        // string.
        view.loadUrl("javascript:document.body.innerHTML='" + disConnectPage + "'");
    }
}
