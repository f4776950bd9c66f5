/*
 * Shows the host's loading indicator with the message from the call's arguments. execute returns
 * null, so the handler carries a null result.
 */
package com.talnodex.plugin.jsbridge;

import com.talnodex.plugin.jsbridge.args.MessageArgs;

import org.json.JSONObject;

class SuccessHandler extends JsResultHandler<MessageArgs> {

    final SuccessFactory factory;

    SuccessHandler(SuccessFactory factory, boolean async) {
        super(async);
        this.factory = factory;
    }

    @Override
    protected JSONObject execute(MessageArgs args) {
        factory.host.showLoading(true, args.getMessage());
        return null;
    }

}
