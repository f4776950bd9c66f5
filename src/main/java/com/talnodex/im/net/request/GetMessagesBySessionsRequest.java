/*
 * Queries message history for several sessions at once by sending a GetMessagesBySessionsParam to
 * ApiConfig.getMessagesBySessionsUrl, and parses the reply into a GetMultChatMessagesResult
 * grouped per session. send chains the setters and executes, and parseEntity delegates to
 * parseResponse.
 */
package com.talnodex.im.net.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.base.http.listener.ResponseCallback;
import com.talnodex.base.http.request.BaseNetRequest;
import com.talnodex.config.ApiConfig;
import com.talnodex.im.net.entity.GetMessagesBySessionsParam;
import com.talnodex.im.net.entity.GetMultChatMessagesResult;

/**
 * 获取多人会话消息
 */

public class GetMessagesBySessionsRequest extends BaseNetRequest {
    @Override
    public Object parseEntity(String s) {
        return parseResponse(s);
    }

    /**
     * Null for an empty reply, and null again if Gson fails, so callers must check for null before
     * calling isSuccess or getData.
     */
    public GetMultChatMessagesResult parseResponse(String response) {
        GetMultChatMessagesResult result = null;
        try {
            if (!TextUtils.isEmpty(response)) {
                result = new Gson().fromJson(response, GetMultChatMessagesResult.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void send(GetMessagesBySessionsParam param, ResponseCallback<GetMultChatMessagesResult> callback) {
        String url = ApiConfig.getMessagesBySessionsUrl();
        // Uses request type 1, the same as the other message requests.
        setCallback(callback).setUrl(url).setParam(param).setRequestType(1).execute();
    }
}
