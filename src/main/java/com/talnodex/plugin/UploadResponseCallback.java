/*
 * Settles the fragment's pending imageCallback from the result of an image upload. A successful
 * response whose data holds at least one ';'-separated path resolves it with {"url": the absolute
 * url of the first path}. A successful response without such a path is rejected with
 * ERROR_SERVER_EXCEPTION, an unsuccessful response with ERROR_UNKOWN_ERROR, and a transport
 * failure with ERROR_NETWORK. Every branch first turns the loading indicator off.
 */
package com.talnodex.plugin;

import android.text.TextUtils;
import android.util.Log;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.config.ApiConfig;
import com.talnodex.plugin.jsbridge.JsBridgeCore;
import com.talnodex.plugin.jsbridge.JsResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

class UploadResponseCallback extends ResultResponseHandler<String> {
    final WebViewFragment fragment;

    UploadResponseCallback(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ResponseResult<String> response, String tag) {
        handleUploadResponse(response, tag);
    }

    protected void handleUploadResponse(ResponseResult<String> response, String tag) {
        // Any success or failure response stops the progress indicator.
        if (response.isSuccess()) {
            fragment.progressHelper.showLoading(false, "");
            String data = response.getConvertedData();
            boolean succ = false;
            if (!TextUtils.isEmpty(data)) {
                // Only the first path is used: "a.png;b.png" yields "a.png", which
                // ApiConfig.resolveUrl and then toAbsoluteImageUrl turn into the returned url.
                // Data made only of separators, such as ";;", splits to an empty array and is
                // therefore rejected below.
                String[] urls = data.split(";");
                if (urls.length > 0) {
                    String url = ApiConfig.resolveUrl(urls[0]);
                    succ = true;

                    JSONObject json = new JSONObject();
                    try {
                        json.put("url", ApiConfig.toAbsoluteImageUrl(url));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    fragment.imageCallback.resolve(json);
                }
            }

            // ERROR_SERVER_EXCEPTION
            if (!succ) {
                fragment.imageCallback.reject("ERROR_SERVER_EXCEPTION");
            }
        } else {
            fragment.progressHelper.showLoading(false, "");
            // ERROR_UNKOWN_ERROR
            JsBridgeCore jsBridge;
            {
                final JsResultHandler imageCallback = fragment.imageCallback;
                jsBridge = fragment.jsBridge;
                imageCallback.reject("ERROR_UNKOWN_ERROR");
            }
        }
    }

    @Override
    protected void onFailure(int statusCode, boolean handled, String responseString) {
        Log.w("WebViewFragment", "onFailed to upload Image,statusCode=" + statusCode
                + ", responseString=" + responseString);
        fragment.progressHelper.showLoading(false, "");

        JsBridgeCore jsBridge;
        {
            final JsResultHandler imageCallback = fragment.imageCallback;
            jsBridge = fragment.jsBridge;
            imageCallback.reject("ERROR_NETWORK");
        }
    }
}
