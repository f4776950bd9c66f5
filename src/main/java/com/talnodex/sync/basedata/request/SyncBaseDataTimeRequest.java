/*
 * Sends the update-time query and turns reply text into a SyncBaseDataTimeResult. execute sets the
 * callback, the fixed URL from ApiConfig and the parameter object on the request chain, then
 * starts it. parseEntity is overridden only to delegate to parseResponse, so both give the same
 * result for the same text.
 */
package com.talnodex.sync.basedata.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.base.http.listener.ResponseCallback;
import com.talnodex.base.http.request.BaseNetRequest;
import com.talnodex.config.ApiConfig;
import com.talnodex.sync.basedata.SyncBaseDataTimeParam;
import com.talnodex.sync.basedata.SyncBaseDataTimeResult;

/**
 * 标准化请求对象，取最近基础数据更新时间
 */
public class SyncBaseDataTimeRequest extends BaseNetRequest {

    /**
     * 最近同步的数据的类型
     */
    public void execute(
            SyncBaseDataTimeParam baseDataTimeParam,
            ResponseCallback<SyncBaseDataTimeResult> responseCallback) {
        setCallback(responseCallback)
                .setUrl(ApiConfig.getBaseDataTimeUrl())
                .setParam(baseDataTimeParam)
                .execute();
    }

    @Override
    public Object parseEntity(String s) {
        return parseResponse(s);
    }

    /**
     * 最近更新时间，解析失败或为空时返回null
     */
    public SyncBaseDataTimeResult parseResponse(String s) {
        SyncBaseDataTimeResult result = null;
        try {
            if (!TextUtils.isEmpty(s)) {
                // A new Gson is made on each call. Any Exception from fromJson, such as one for
                // malformed JSON, is caught and printed, and result stays null.
                Gson gson = new Gson();
                result = gson.fromJson(s, SyncBaseDataTimeResult.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
