/*
 * Bridge handler that opens the continuous camera screen with the requested photo count under
 * request code 22. It returns null, so the handler gives no immediate result.
 */
package com.talnodex.plugin;

import android.content.Intent;

import com.talnodex.camera.ContinuousCameraActivity;
import com.talnodex.plugin.jsbridge.JsResultHandler;

import java.util.Map;

import org.json.JSONObject;

class CameraHandler extends JsResultHandler<Map<String, String>> {

    final WebViewFragment fragment;

    CameraHandler(WebViewFragment fragment, boolean async) {
        super(async);
        this.fragment = fragment;
    }

    @Override
    protected JSONObject execute(Map<String, String> arg) {
        String imageCount = arg.get("size");
        Intent intent = new Intent(fragment.getActivity(), ContinuousCameraActivity.class);
        // The size argument must be a decimal integer string; for example, "3" becomes 3. A
        // missing or non-numeric value makes Integer.valueOf throw.
        intent.putExtra("count", Integer.valueOf(imageCount));
        fragment.startActivityForResult(intent, 22);
        return null;
    }
}
