package com.talnodex.plugin.jsbridge;

/**
 * Loads a URL into the bridge's WebView when posted to the thread that runs it.
 */
class LoadUrlTask implements Runnable {

    final JsBridge2 bridge;

    final String url;

    LoadUrlTask(JsBridge2 bridge, String url) {
        this.bridge = bridge;
        this.url = url;
    }

    public void run() {
        bridge.webView.loadUrl(url);
    }

}
