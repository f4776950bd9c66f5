/*
 * Builds a new TimePickerHandler for each call with callbackOnUiThread set to false; the
 * callbackId is unused.
 */
package com.talnodex.plugin.jsbridge;

class TimePickerFactory implements HandlerFactory {

    final JsBridge owner;

    TimePickerFactory(JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public JsResultHandler create(int callbackId) {
        return new TimePickerHandler(this, false);
    }
}
