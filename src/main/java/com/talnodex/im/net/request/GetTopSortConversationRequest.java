/*
 * Asks ApiConfig.getConversationTopSortUrl for the stored conversation top-sort data, sending an
 * empty GetTopSortConversationParam, and parses the reply into a GetTopSortConversationResult
 * whose data holds one info string. send chains the setters and executes, and parseEntity
 * delegates to parseResponse.
 */
package com.talnodex.im.net.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.base.http.listener.ResponseCallback;
import com.talnodex.base.http.request.BaseNetRequest;
import com.talnodex.config.ApiConfig;
import com.talnodex.im.net.entity.GetTopSortConversationParam;
import com.talnodex.im.net.entity.GetTopSortConversationResult;

public class GetTopSortConversationRequest extends BaseNetRequest {
    @Override
    public Object parseEntity(String s) {
        return parseResponse(s);
    }

    /**
     * Returns null for a null or empty reply and for a Gson failure, which is only printed.
     */
    public GetTopSortConversationResult parseResponse(String response) {
        GetTopSortConversationResult result = null;
        try {
            if (!TextUtils.isEmpty(response)) {
                result = new Gson().fromJson(response, GetTopSortConversationResult.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void send(GetTopSortConversationParam param, ResponseCallback<GetTopSortConversationResult> callback) {
        String url = ApiConfig.getConversationTopSortUrl();
        setCallback(callback).setParam(param).setUrl(url).execute();
    }
}
