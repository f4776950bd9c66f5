/*
 * Answers its request only by writing a debug log line built from a string resource under the
 * WebViewFragment tag; the argument is ignored and execute returns null.
 */
package com.talnodex.plugin;

import com.talnodex.StringResources;
import com.talnodex.log.Logger;
import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.waiqin.R;

import java.util.Map;

import org.json.JSONObject;

class StopWorkAltHandler extends JsResultHandler<Map<String, String>> {

    final StopWorkAltProvider parent;

    StopWorkAltHandler(StopWorkAltProvider parent, boolean async) {
        super(async);
        this.parent = parent;
    }

    @Override
    protected JSONObject execute(Map<String, String> argument) {
        Logger.debug("WebViewFragment", StringResources.getString(R.string.jiesanqiye));
        return null;
    }
}
