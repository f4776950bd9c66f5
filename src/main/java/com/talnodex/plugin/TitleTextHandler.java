/*
 * Sets the fragment's title view to the text field of the page's ToastArgs and returns null.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.plugin.jsbridge.entity.ToastArgs;

import org.json.JSONObject;

class TitleTextHandler extends JsResultHandler<ToastArgs> {
    final TitleSetterProvider parent;

    TitleTextHandler(TitleSetterProvider parent, boolean async) {
        super(async);
        this.parent = parent;
    }

    @Override
    protected JSONObject execute(ToastArgs argument) {
        parent.fragment.titleView.setText(argument.getText());
        return null;
    }
}
