package com.talnodex.plugin;

import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.plugin.jsbridge.param.ContactInfoArgs;

import org.json.JSONObject;

/**
 * Opens contact details for the contact the plugin hands over, with request code 20 reserved for
 * the result.
 */
class ContactInfoHandler extends JsResultHandler<ContactInfoArgs> {

    final WebViewFragment fragment;

    ContactInfoHandler(WebViewFragment fragment, boolean async) {
        super(async);
        this.fragment = fragment;
    }

    @Override
    protected JSONObject execute(ContactInfoArgs arg) {
        // The fragment is passed so the result goes back to it.
        ContactInfoActivity.startFromPlugin(fragment, arg, 20);
        return null;
    }
}
