/*
 * Loads a URL into the bridge's web view when run, letting the load be posted as a Runnable.
 */
package com.talnodex.plugin.jsbridge;

class LoadUrlTask implements Runnable {

    final JsBridgeCore bridge;

    final String url;

    LoadUrlTask(JsBridgeCore bridge, String url) {
        this.bridge = bridge;
        this.url = url;
    }

    public void run() {
        bridge.webView.loadUrl(url);
    }

}
