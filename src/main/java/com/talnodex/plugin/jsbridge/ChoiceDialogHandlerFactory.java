/*
 * Creates a new ChoiceDialogHandler with syncable false on each call, ignoring the version
 * argument.
 */
package com.talnodex.plugin.jsbridge;

class ChoiceDialogHandlerFactory implements HandlerFactory {

    final JsBridge plugin;

    ChoiceDialogHandlerFactory(JsBridge plugin) {
        this.plugin = plugin;
    }

    @Override
    public JsResultHandler create(int version) {
        return new ChoiceDialogHandler(this, false);
    }

}
