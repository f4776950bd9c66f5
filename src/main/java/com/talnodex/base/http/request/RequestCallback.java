/*
 * Forwards the text reply of a POST made by BaseNetRequest to that request's handleSuccess or
 * handleFailure, with status code and body. Headers and the error throwable are not passed on.
 */
package com.talnodex.base.http.request;

import com.talnodex.net.TextResponseHandler;

import org.apache.http.Header;

class RequestCallback extends TextResponseHandler {

    final BaseNetRequest request;

    RequestCallback(BaseNetRequest request) {
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        request.handleFailure(statusCode,responseBody);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responeText) {
        request.handleSuccess(statusCode,responeText);
    }
}
