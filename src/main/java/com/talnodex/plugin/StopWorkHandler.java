/*
 * Handles its request by logging a debug message from a string resource under the WebViewFragment
 * tag and nothing more. The map argument is not read, and the method returns null.
 */
package com.talnodex.plugin;

import com.talnodex.StringResources;
import com.talnodex.log.Logger;
import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.waiqin.R;

import java.util.Map;

import org.json.JSONObject;

class StopWorkHandler extends JsResultHandler<Map<String, String>> {
    final StopWorkProvider parent;

    StopWorkHandler(StopWorkProvider parent, boolean async) {
        super(async);
        this.parent = parent;
    }

    @Override
    protected JSONObject execute(Map<String, String> argument) {
        Logger.debug("WebViewFragment", StringResources.getString(R.string.jiesanqiye));
        return null;
    }

}
