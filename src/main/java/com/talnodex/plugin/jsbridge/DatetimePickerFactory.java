/*
 * Builds a new DatetimePickerHandler for each call with callbackOnUiThread set to false; the
 * callbackId is not used.
 */
package com.talnodex.plugin.jsbridge;

class DatetimePickerFactory implements HandlerFactory {

    final JsBridge owner;

    DatetimePickerFactory(JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public JsResultHandler create(int callbackId) {
        return new DatetimePickerHandler(this, false);
    }
}
