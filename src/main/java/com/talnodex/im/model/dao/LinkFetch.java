/*
 * Fetches a preview of a web link by posting it to the app's news-fetch endpoint and hands the
 * JSON result, as text, to a callback on the UI handler. Each instance tracks one request at a
 * time, so calling get again cancels the previous request if it has not finished. The callback
 * receives null when the request fails or when the server does not report success.
 */
package com.talnodex.im.model.dao;

import android.util.Log;

import com.google.gson.JsonElement;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.base.task.ResultCallback;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.log.Logger;

public class LinkFetch {

    private RequestTask requestHandle;
    SafeHandler uiHandler;

    public LinkFetch(SafeHandler uiHandler) {
        this.uiHandler = uiHandler;
    }

    public void get(String link, final ResultCallback callback) {
        // Cancelling first leaves only the latest link's request in flight for this instance.
        if (requestHandle != null) {
            if (!requestHandle.isFinished()) {
                requestHandle.cancel(true);
            }
        }
        // The link goes in the url parameter, and the numeric limits are sent as strings exactly
        // as written.
        RequestParams params = RequestBuilder.create()
                .put("url", link).put("titleNum","-1")
                .put("contentNum", "50")
                .put("imageNum", "1")
                .buildUserStr();
        final String url = ApiConfig.fetchNewsUrl();
        requestHandle = SOSApplication.getHttpClient().post(SOSApplication.getInstance(), url, params, new ResultResponseHandler<JsonElement>() {

            @Override
            protected void onFailure(int statusCode, boolean isServerError, String errorMsg) {
                // Both outcomes are posted to uiHandler, so the callback runs on the handler's
                // thread rather than the HTTP callback thread.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(null);
                    }
                });
            }

            @Override
            protected void onSuccess(final ResponseResult<JsonElement> result, String msg) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Anything thrown here, whether by toString on missing converted data or
                        // by the callback itself, is only logged. In that case the callback gets
                        // no result.
                        try {
                            if (result.isSuccess()) {
                                JsonElement data = result.getConvertedData();
                                callback.onResult(data.toString());
                            } else {
                                callback.onResult(null);
                            }
                        } catch (Exception e) {
                            Logger.error("link", Log.getStackTraceString(e));
                        }
                    }
                });
            }


        });
    }

}
