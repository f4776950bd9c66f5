/*
 * Sends a ConversationModifyParam of plain chat ids to the address from
 * ApiConfig.deleteConversationUrl and parses the reply into a ConversationModifyResult.
 * Configuration goes through chained setters ending in execute, and parseEntity forwards the raw
 * text to parseResponse.
 */
package com.talnodex.im.net.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.base.http.listener.ResponseCallback;
import com.talnodex.base.http.request.BaseNetRequest;
import com.talnodex.config.ApiConfig;
import com.talnodex.im.net.entity.ConversationModifyParam;
import com.talnodex.im.net.entity.ConversationModifyResult;

public class ConversationModifyRequest extends BaseNetRequest {
    @Override
    public Object parseEntity(String s) {
        return parseResponse(s);
    }

    /**
     * A null or empty reply skips Gson and returns null; a parse failure is printed and also ends
     * in null.
     */
    public ConversationModifyResult parseResponse(String response) {
        ConversationModifyResult result = null;
        try {
            if (!TextUtils.isEmpty(response)) {
                result = new Gson().fromJson(response, ConversationModifyResult.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void send(ConversationModifyParam param, ResponseCallback<ConversationModifyResult> callback) {
        String url = ApiConfig.deleteConversationUrl();
        // Leaves the request type at the base class default, as the other conversation requests
        // do.
        setCallback(callback).setUrl(url).setParam(param).execute();
    }

}
