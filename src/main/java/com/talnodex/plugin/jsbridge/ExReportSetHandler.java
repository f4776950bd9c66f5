/*
 * Writes the argument's value under its key with AppPreferences.setWebViewString and returns null,
 * giving the caller no payload.
 */
package com.talnodex.plugin.jsbridge;

import com.talnodex.plugin.jsbridge.entity.ExReportSetArgs;
import com.talnodex.util.AppPreferences;

import org.json.JSONObject;

class ExReportSetHandler extends JsResultHandler<ExReportSetArgs> {

    final ExReportHandlerFactory factory;

    ExReportSetHandler(ExReportHandlerFactory factory, boolean syncable) {
        super(syncable);

        this.factory = factory;
    }

    @Override
    protected JSONObject execute(ExReportSetArgs argument) {
        AppPreferences.setWebViewString(argument.getKey(), argument.getValue());
        return null;
    }

}
