/*
 * Returns a new ShareCardHandler with syncable true on every create call, ignoring the version.
 */
package com.talnodex.plugin.jsbridge;

class ShareCardHandlerFactory implements HandlerFactory {

    final JsBridge plugin;

    ShareCardHandlerFactory(JsBridge plugin) {
        this.plugin = plugin;
    }

    @Override
    public JsResultHandler create(int version) {
        return new ShareCardHandler(this, true);
    }

}
