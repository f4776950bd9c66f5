/*
 * Creates a synchronous PendingHandler for every call, ignoring callId and passing itself as that
 * handler's factory.
 */
package com.talnodex.plugin.jsbridge;

class PendingFactory implements HandlerFactory {

    final JsBridge host;

    PendingFactory(JsBridge host) {
        this.host = host;
    }

    @Override
    public JsResultHandler create(int callId) {
        return new PendingHandler(this, false);
    }

}
