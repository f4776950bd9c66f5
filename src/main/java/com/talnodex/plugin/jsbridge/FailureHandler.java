/*
 * Takes no arguments and hides the host's loading indicator; execute returns null, so the handler
 * carries a null result.
 */
package com.talnodex.plugin.jsbridge;

import org.json.JSONObject;

class FailureHandler extends JsResultHandler<Void> {

    final FailureFactory factory;

    FailureHandler(FailureFactory factory, boolean async) {
        super(async);
        this.factory = factory;
    }

    @Override
    protected JSONObject execute(Void args) {
        factory.host.showLoading(false, "");
        return null;
    }

}
