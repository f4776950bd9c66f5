/*
 * Sends an UpdateTopSortConversationParam with the TopSortConversationInfo list to
 * ApiConfig.setConversationTopSortUrl through the chained setters and execute, keeping the base
 * class's default request type.
 */
package com.talnodex.im.net.request;

import com.talnodex.base.http.listener.ResponseCallback;
import com.talnodex.base.http.request.BaseNetRequest;
import com.talnodex.config.ApiConfig;
import com.talnodex.im.net.entity.UpdateTopSortConversationParam;
import com.talnodex.im.net.entity.UpdateTopSortConversationResult;

public class UpdateTopSortConversationRequest extends BaseNetRequest {
    /**
     * The BaseNetRequest override; it returns whatever parseResponse gives for the raw reply.
     */
    @Override
    public Object parseEntity(String s) {
        return parseResponse(s);
    }

    public UpdateTopSortConversationResult parseResponse(String response) {
        return null;
    }

    public void send(UpdateTopSortConversationParam param, ResponseCallback<UpdateTopSortConversationResult> callback) {
        String url = ApiConfig.setConversationTopSortUrl();
        setCallback(callback).setUrl(url).setParam(param).execute();
    }
}
