/*
 * Bridge handler that starts another PluginActivity in "url" mode for the url argument, launched
 * from the fragment under request code 4. It returns null.
 */
package com.talnodex.plugin;

import android.content.Intent;

import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.plugin.jsbridge.param.PluginUrlArgs;

import org.json.JSONObject;

class PluginLaunchHandler extends JsResultHandler<PluginUrlArgs> {

    final PluginHandlerProvider provider;

    PluginLaunchHandler(PluginHandlerProvider provider, boolean async) {
        super(async);
        this.provider = provider;
    }

    @Override
    protected JSONObject execute(PluginUrlArgs arg) {
        Intent p = new Intent(provider.fragment.getActivity(), PluginActivity.class);
        // "url" mode makes the new activity load the given url directly, with extData left unset.
        p.putExtra("mode", "url");
        p.putExtra("url", arg.getUrl());
        provider.fragment.startActivityForResult(p, 4);
        return null;
    }
}
