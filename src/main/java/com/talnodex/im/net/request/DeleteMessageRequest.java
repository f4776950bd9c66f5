/*
 * Sends a DeleteMessageParam, made of message ids, timestamps, a security string and a session, to
 * ApiConfig.deleteMessageUrl, and turns the reply into a DeleteMessageResult. The request is
 * configured through chained setters ending in execute, and parseEntity routes the raw text
 * through parseResponse.
 */
package com.talnodex.im.net.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.base.http.listener.ResponseCallback;
import com.talnodex.base.http.request.BaseNetRequest;
import com.talnodex.config.ApiConfig;
import com.talnodex.im.net.entity.DeleteMessageParam;
import com.talnodex.im.net.entity.DeleteMessageResult;

/**
 * 删除消息
 */

public class DeleteMessageRequest extends BaseNetRequest {
    @Override
    public Object parseEntity(String s) {
        return parseResponse(s);
    }

    /**
     * Returns null when the reply is null or empty, or when Gson throws; the exception is only
     * printed.
     */
    public DeleteMessageResult parseResponse(String response) {
        DeleteMessageResult result = null;
        try {
            if (!TextUtils.isEmpty(response)) {
                result = new Gson().fromJson(response, DeleteMessageResult.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void send(DeleteMessageParam param, ResponseCallback<DeleteMessageResult> callback) {
        String url = ApiConfig.deleteMessageUrl();
        // Request type 1, which the two message history requests also use; the conversation
        // requests leave it unset.
        setCallback(callback).setParam(param).setUrl(url).setRequestType(1).execute();
    }

}
