/*
 * Bridge handler that marks the fragment as a local upload with the user-select source, then shows
 * the image source dialog. It returns null.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.JsResultHandler;

import org.json.JSONObject;

class UserSelectHandler extends JsResultHandler<Void> {

    final UserSelectProvider provider;

    UserSelectHandler(UserSelectProvider provider, boolean async) {
        super(async);
        this.provider = provider;
    }

    @Override
    protected JSONObject execute(Void arg) {
        provider.fragment.localUpload = true;
        provider.fragment.helper = ImageSourceType.USER_SELECT;
        provider.fragment.showImageSourceDialog();
        return null;
    }
}
