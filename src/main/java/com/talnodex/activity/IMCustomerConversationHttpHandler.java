/*
 * Receives the conversation HTTP response. Success posts a loader runnable carrying the body to
 * the activity's uiHandler, so parsing and list updates run on that thread. Failure only refreshes
 * the adapter.
 */
package com.talnodex.activity;

import com.talnodex.net.JsonResponseHandler;

import org.apache.http.Header;

class IMCustomerConversationHttpHandler extends JsonResponseHandler {
    final IMCustomerConversationActivity activity;

    IMCustomerConversationHttpHandler(IMCustomerConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        activity.uiHandler.post(new IMCustomerConversationLoadRunnable(this, content));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        activity.refreshAdapter();
    }
}
