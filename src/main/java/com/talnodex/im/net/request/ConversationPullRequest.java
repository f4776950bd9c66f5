/*
 * Requests the conversation list for an account and entCode from ApiConfig.pullConversationUrl and
 * parses the reply into a ConversationPullResult of ChatInfo entries. send chains callback, param
 * and URL before execute, and parseEntity delegates to parseResponse.
 */
package com.talnodex.im.net.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.base.http.listener.ResponseCallback;
import com.talnodex.base.http.request.BaseNetRequest;
import com.talnodex.config.ApiConfig;
import com.talnodex.im.net.entity.ConversationPullParam;
import com.talnodex.im.net.entity.ConversationPullResult;

public class ConversationPullRequest extends BaseNetRequest {
    @Override
    public Object parseEntity(String s) {
        return parseResponse(s);
    }

    /**
     * Null for a null or empty reply; malformed text makes Gson throw, which is printed, and null
     * is returned.
     */
    public ConversationPullResult parseResponse(String response) {
        ConversationPullResult result = null;
        try {
            if (!TextUtils.isEmpty(response)) {
                result = new Gson().fromJson(response, ConversationPullResult.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void send(ConversationPullParam param, ResponseCallback<ConversationPullResult> callback) {
        String url = ApiConfig.pullConversationUrl();
        // No request type is set here, so the base default applies.
        setCallback(callback).setParam(param).setUrl(url).execute();
    }
}
