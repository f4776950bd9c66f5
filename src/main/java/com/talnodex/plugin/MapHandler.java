/*
 * Bridge handler that opens the map screen under request code 21. It ignores its arguments and
 * returns null.
 */
package com.talnodex.plugin;

import android.content.Intent;

import com.talnodex.map.MapActivity;
import com.talnodex.plugin.jsbridge.JsResultHandler;

import java.util.Map;

import org.json.JSONObject;

class MapHandler extends JsResultHandler<Map<String, String>> {

    final WebViewFragment fragment;

    MapHandler(WebViewFragment fragment, boolean async) {
        super(async);
        this.fragment = fragment;
    }

    @Override
    protected JSONObject execute(Map<String, String> arg) {
        Intent intent = new Intent(fragment.getActivity(), MapActivity.class);
        // No extras are passed to the map screen.
        fragment.startActivityForResult(intent, 21);
        return null;
    }
}
