/*
 * Resizes the fragment's web view to a height sent by the page. A missing, non-numeric or
 * out-of-int-range height leaves -1, which like any negative value rejects with
 * ERROR_BAD_ARGUMENT. Values such as "0" or "240" go to changeWebViewHeight.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.JsResultHandler;

import java.util.Map;

import org.json.JSONObject;

class SetHeightHandler extends JsResultHandler<Map<String, String>> {
    final SetHeightProvider parent;

    SetHeightHandler(SetHeightProvider parent, boolean async) {
        super(async);
        this.parent = parent;
    }

    @Override
    protected JSONObject execute(Map<String, String> argument) {
        String heightStr = argument.get("height");

        int height = -1;
        try {
            height = Integer.valueOf(heightStr);
        } catch (NumberFormatException e) {
            // ignored
        }

        if (height < 0) {
            reject("ERROR_BAD_ARGUMENT");
        }else{
            parent.fragment.changeWebViewHeight(height);
        }
        return null;
    }

}
