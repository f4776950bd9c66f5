/*
 * Creates a synchronous choice list dialog handler for every call; callId is ignored and host
 * supplies the activity for the dialog.
 */
package com.talnodex.plugin.jsbridge;

class ChoiceDialogFactory implements HandlerFactory {

    final JsBridge host;

    ChoiceDialogFactory(JsBridge host) {
        this.host = host;
    }

    @Override
    public JsResultHandler create(int callId) {
        return new ChoiceListDialogHandler(this, false);
    }

}
