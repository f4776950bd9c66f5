package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.plugin.jsbridge.param.UserSelectResultArgs;

import org.json.JSONObject;

/**
 * Like the user-select flow, but localUpload is false, so the result goes back to the page.
 */
class UserSelectResultHandler extends JsResultHandler<UserSelectResultArgs> {

    final UserSelectResultProvider provider;

    UserSelectResultHandler(UserSelectResultProvider provider, boolean async) {
        super(async);
        this.provider = provider;
    }

    @Override
    protected JSONObject execute(UserSelectResultArgs arg) {
        provider.fragment.localUpload = false;
        provider.fragment.helper = ImageSourceType.USER_SELECT;
        // Both sources enabled shows the chooser, camera only opens the camera and album only opens
        // the gallery; with neither nothing opens.
        if (arg.isAlbumEnabled() && arg.isCameraEnabled()) {
            provider.fragment.showImageSourceDialog();
        } else if (arg.isCameraEnabled()) {
            provider.fragment.openCamera();
        } else if (arg.isAlbumEnabled()) {
            provider.fragment.openGallery();
        }
        return null;
    }
}
