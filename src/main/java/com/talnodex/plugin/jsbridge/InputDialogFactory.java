/*
 * Creates a synchronous text input dialog handler for every call, ignoring callId and sharing host
 * for the activity.
 */
package com.talnodex.plugin.jsbridge;

class InputDialogFactory implements HandlerFactory {

    final JsBridge host;

    InputDialogFactory(JsBridge host) {
        this.host = host;
    }

    @Override
    public JsResultHandler create(int callId) {
        return new InputDialogHandler(this, false);
    }

}
