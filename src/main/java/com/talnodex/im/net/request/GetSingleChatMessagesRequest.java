/*
 * Fetches message history for a single session by sending a GetSingleChatMessagesParam to
 * ApiConfig.getMessagesBySessionIdUrl, and parses the reply into a GetSingleChatMessagesResult
 * with a flat list of message strings. send chains the setters and executes, and parseEntity
 * forwards the text to parseResponse.
 */
package com.talnodex.im.net.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.base.http.listener.ResponseCallback;
import com.talnodex.base.http.request.BaseNetRequest;
import com.talnodex.config.ApiConfig;
import com.talnodex.im.net.entity.GetSingleChatMessagesParam;
import com.talnodex.im.net.entity.GetSingleChatMessagesResult;

/**
 * 获取单人会话消息
 */

public class GetSingleChatMessagesRequest extends BaseNetRequest {
    @Override
    public Object parseEntity(String s) {
        return parseResponse(s);
    }

    /**
     * An empty or null reply gives null without parsing; a Gson error is printed and also yields
     * null.
     */
    public GetSingleChatMessagesResult parseResponse(String response) {
        GetSingleChatMessagesResult result = null;
        try {
            if (!TextUtils.isEmpty(response)) {
                result = new Gson().fromJson(response, GetSingleChatMessagesResult.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void send(GetSingleChatMessagesParam param, ResponseCallback<GetSingleChatMessagesResult> callback) {
        String url = ApiConfig.getMessagesBySessionIdUrl();
        // Request type 1 is set before the URL here; the chained setters are independent calls on
        // the same request.
        setCallback(callback).setParam(param).setRequestType(1).setUrl(url).execute();
    }
}
