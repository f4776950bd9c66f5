/*
 * Creates an asynchronous FailureHandler for every call, ignoring callId and sharing host so the
 * handler can hide the loading view.
 */
package com.talnodex.plugin.jsbridge;

class FailureFactory implements HandlerFactory {

    final JsBridge host;

    FailureFactory(JsBridge host) {
        this.host = host;
    }

    @Override
    public JsResultHandler create(int callId) {
        return new FailureHandler(this, true);
    }

}
