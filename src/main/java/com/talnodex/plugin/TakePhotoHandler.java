/*
 * Bridge handler that opens the camera. Before openCamera runs, it sets the fragment's
 * local-upload flag and the take-photo source. It returns null.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.JsResultHandler;

import org.json.JSONObject;

class TakePhotoHandler extends JsResultHandler<Void> {

    final TakePhotoProvider provider;

    TakePhotoHandler(TakePhotoProvider provider, boolean async) {
        super(async);
        this.provider = provider;
    }

    @Override
    protected JSONObject execute(Void arg) {
        provider.fragment.localUpload = true;
        provider.fragment.helper = ImageSourceType.TAKE_PHOTO;
        provider.fragment.openCamera();
        return null;
    }
}
