/*
 * Bridge handler that opens the gallery. It first marks the fragment as a local upload with the
 * select-image source and logs a localized message. It returns null.
 */
package com.talnodex.plugin;

import android.util.Log;

import com.talnodex.StringResources;
import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.waiqin.R;

import org.json.JSONObject;

class SelectImageHandler extends JsResultHandler<Void> {

    final SelectImageProvider provider;

    SelectImageHandler(SelectImageProvider provider, boolean async) {
        super(async);
        this.provider = provider;
    }

    @Override
    protected JSONObject execute(Void arg) {
        Log.e("WebViewFragment", StringResources.getString(R.string.shangchuanxuan_tupian));
        // Both fields are set before openGallery runs, so they are already in place when the
        // gallery starts.
        provider.fragment.localUpload = true;
        provider.fragment.helper = ImageSourceType.SELECT_IMAGE;
        provider.fragment.openGallery();
        return null;
    }
}
