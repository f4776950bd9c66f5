/*
 * Returns a new ExReportSetHandler with syncable true on each create call, ignoring the version
 * argument.
 */
package com.talnodex.plugin.jsbridge;

class ExReportHandlerFactory implements HandlerFactory {

    final JsBridge plugin;

    ExReportHandlerFactory(JsBridge plugin) {
        this.plugin = plugin;
    }

    @Override
    public JsResultHandler create(int version) {
        return new ExReportSetHandler(this, true);
    }

}
