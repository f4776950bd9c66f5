/*
 * Shows or hides the fragment's top bar at the page's request: the bar becomes visible only when
 * the fragment is full screen and the request asks for it, and otherwise it is removed from
 * layout.
 */
package com.talnodex.plugin;

import android.view.View;

import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.plugin.jsbridge.entity.ButtonVisibilityArgs;

import org.json.JSONObject;

class ButtonVisibilityHandler extends JsResultHandler<ButtonVisibilityArgs> {
    final ButtonVisibilityProvider parent;

    ButtonVisibilityHandler(ButtonVisibilityProvider parent, boolean async) {
        super(async);
        this.parent = parent;
    }

    @Override
    protected JSONObject execute(ButtonVisibilityArgs argument) {
        parent.fragment.topBar.setVisibility((parent.fragment.fullScreen && argument.isVisible()) ? View.VISIBLE: View.GONE);
        return null;
    }
}
