/*
 * Creates an asynchronous SuccessHandler for every call, ignoring callId and sharing host for the
 * loading display.
 */
package com.talnodex.plugin.jsbridge;

class SuccessFactory implements HandlerFactory {

    final JsBridge host;

    SuccessFactory(JsBridge host) {
        this.host = host;
    }

    @Override
    public JsResultHandler create(int callId) {
        return new SuccessHandler(this, true);
    }

}
