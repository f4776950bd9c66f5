/*
 * Creates a new ExReportDialogHandler with syncable false on every call; the version is ignored.
 */
package com.talnodex.plugin.jsbridge;

class ExReportDialogHandlerFactory implements HandlerFactory {

    final JsBridge plugin;

    ExReportDialogHandlerFactory(JsBridge plugin) {
        this.plugin = plugin;
    }

    @Override
    public JsResultHandler create(int version) {
        return new ExReportDialogHandler(this, false);
    }

}
