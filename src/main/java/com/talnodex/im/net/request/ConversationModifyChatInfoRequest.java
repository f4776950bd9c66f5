/*
 * Sends a ConversationModifyChatInfoParam to the address from ApiConfig.updateConversationUrl and
 * turns the reply text into a ConversationModifyChatInfoResult. send sets up the inherited request
 * through chained setters and then calls execute. parseEntity is the BaseNetRequest override, and
 * it hands the raw text to parseResponse.
 */
package com.talnodex.im.net.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.base.http.listener.ResponseCallback;
import com.talnodex.base.http.request.BaseNetRequest;
import com.talnodex.config.ApiConfig;
import com.talnodex.im.net.entity.ConversationModifyChatInfoParam;
import com.talnodex.im.net.entity.ConversationModifyChatInfoResult;

public class ConversationModifyChatInfoRequest extends BaseNetRequest {

    @Override
    public Object parseEntity(String s) {
        return parseResponse(s);
    }

    /**
     * Gives null for a null or empty reply, and also for text Gson cannot parse, because the
     * exception is printed and swallowed; callers must check for null.
     */
    public ConversationModifyChatInfoResult parseResponse(String response) {
        ConversationModifyChatInfoResult result = null;
        try {
            if (!TextUtils.isEmpty(response)) {
                result = new Gson().fromJson(response, ConversationModifyChatInfoResult.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public void send(ConversationModifyChatInfoParam param, ResponseCallback<ConversationModifyChatInfoResult> callback) {
        String url = ApiConfig.updateConversationUrl();
        // Makes no setRequestType call, so the base class's default type applies, unlike the three
        // message requests.
        setCallback(callback).setUrl(url).setParam(param).execute();
    }
}
