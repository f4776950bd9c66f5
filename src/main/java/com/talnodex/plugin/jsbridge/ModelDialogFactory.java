/*
 * Creates a synchronous image and text dialog handler for every call, ignoring callId and sharing
 * host for the activity.
 */
package com.talnodex.plugin.jsbridge;

class ModelDialogFactory implements HandlerFactory {

    final JsBridge host;

    ModelDialogFactory(JsBridge host) {
        this.host = host;
    }

    @Override
    public JsResultHandler create(int callId) {
        return new ModelDialogHandler(this, false);
    }

}
