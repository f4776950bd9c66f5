/*
 * Adapts JsonResponseHandler's detailed callbacks into two abstract hooks. onSuccess receives the
 * parsed value and the raw text. onFailure receives the status code, a network flag and the error
 * text. Subclasses therefore never handle headers or throwables.
 */
package com.talnodex.base.http.callback;

import android.os.Looper;

import com.talnodex.net.JsonResponseHandler;

import org.apache.http.Header;

/**
 * 将失败或成功后的回调再次包装，只有成功和失败的分法
 */

abstract class BaseResponseHandler<JSON_TYPE> extends JsonResponseHandler<JSON_TYPE> {

    public BaseResponseHandler(String charset) {
        super(charset);
        // When the constructing thread has no Looper, the parent handler is told to use a pool
        // thread for its work.
        if (Looper.myLooper() == null) {
            setUsePoolThread(true);
        }
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, JSON_TYPE response) {
        onSuccess(response,rawJsonResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, String errorResponse,
                          JSON_TYPE data) {
        // The flag passed as networkok is true exactly when statusCode is not 0.
        onFailure(statusCode,statusCode!=0,errorResponse);
    }

    protected abstract void onSuccess(JSON_TYPE jsonTyperesult, String rawJsonResponse);
    protected abstract void onFailure(int statusCode,boolean networkok, String errorResponse);
}
