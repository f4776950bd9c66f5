/*
 * Answers the page's refresh request by calling the fragment's closeIfFullScreen and returning
 * null; the argument is ignored.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.JsResultHandler;

import org.json.JSONObject;

class RefreshHandler extends JsResultHandler<Void> {
    final RefreshProvider parent;

    RefreshHandler(RefreshProvider parent, boolean async) {
        super(async);
        this.parent = parent;
    }

    @Override
    protected JSONObject execute(Void argument) {
        parent.fragment.closeIfFullScreen();
        return null;
    }
}
