/*
 * Receives the HTTP result of an image upload for a WebViewFragment and settles the fragment's
 * multiSelectCallback. Each path hides the loading indicator and then calls resolve or reject
 * exactly once. Success with data resolves, and success without usable data rejects with
 * ERROR_SERVER_EXCEPTION. onFailure rejects with ERROR_NETWORK after logging the status code and
 * body.
 */
package com.talnodex.plugin;

import android.text.TextUtils;
import android.util.Log;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.config.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

class ImageUploadCallback extends ResultResponseHandler<String> {
    final WebViewFragment fragment;

    ImageUploadCallback(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override
    protected void onSuccess(ResponseResult<String> obj,String responseBody) {
        handleUploadResponse(obj,responseBody);
    }

    /**
     * Any success result is resolved or rejected; a non-success result is rejected with
     * ERROR_UNKOWN_ERROR after hiding the progress indicator.
     */
    protected void handleUploadResponse(ResponseResult<String> responseResult, String responseBody) {
        String uploadedUrls;
        boolean resolved = false;

        if (responseResult.isSuccess()) {
            fragment.progressHelper.showLoading(false, "");
            uploadedUrls = responseResult.getConvertedData();
            if (!TextUtils.isEmpty(uploadedUrls)) {
                // The data is a semicolon-separated list, and split drops trailing empty strings.
                // So ";" gives no elements and falls through to ERROR_SERVER_EXCEPTION, while
                // "a.jpg;b.jpg" gives two.
                String[] split = uploadedUrls.split(";");
                if (split.length > 0) {
                    String imagePath = ApiConfig.resolveUrl(split[0]);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        ApiConfig.toAbsoluteImageUrl(imagePath);
                        // The resolved object's "url" holds the whole returned string, e.g.
                        // "a.jpg;b.jpg", not only the first element. A JSONException is only
                        // logged, and the call still resolves with an object that may lack "url".
                        jsonObject.put("url", uploadedUrls);
                    } catch (JSONException exp) {
                        exp.printStackTrace();
                    }
                    fragment.multiSelectCallback.resolve(jsonObject);
                    resolved = true;
                }
            }
            if (!resolved) {
                fragment.multiSelectCallback.reject("ERROR_SERVER_EXCEPTION");
            }
            return;
        }
        fragment.progressHelper.showLoading(false, "");
        fragment.multiSelectCallback.reject("ERROR_UNKOWN_ERROR");
    }

    @Override
    protected void onFailure(int statusCode, boolean fromCache, String responseString) {
        Log.w("WebViewFragment", "onFailed to upload Image,statusCode=" + statusCode + ", responseString=" + responseString);
        fragment.progressHelper.showLoading(false, "");
        fragment.multiSelectCallback.reject("ERROR_NETWORK");
    }
}
