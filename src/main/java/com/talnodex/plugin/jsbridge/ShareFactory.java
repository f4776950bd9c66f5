/*
 * Builds a new ShareHandler for each call with callbackOnUiThread set to true; the callbackId is
 * unused.
 */
package com.talnodex.plugin.jsbridge;

class ShareFactory implements HandlerFactory {

    final JsBridge owner;

    ShareFactory(JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public JsResultHandler create(int callbackId) {
        return new ShareHandler(this, true);
    }
}
