/*
 * Maps the renewal reply to messages for the OrderService handler. A reported success sends 1003,
 * and a reported failure or a failed request sends 1004.
 */
package com.talnodex.order;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

class PayOrderCallback extends ResultResponseHandler<String> {
    final OrderService owner;

    PayOrderCallback(OrderService owner) {
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ResponseResult<String> source, String json) {
        ResponseResult<String> result = (ResponseResult<String>) source;
       handleResponse(result, json);
    }

    protected void handleResponse(ResponseResult<String> result, String source) {
        Message msg = new Message();
        // No payload is attached either way; PurchaseActivity uses its own serviceMonths to extend
        // the end time.
        if (result.isSuccess()) {
            // 续费成功
            msg.what = 1003;
        } else {
            // 续费失败
            msg.what = 1004;
        }
        owner.mHandler.sendMessage(msg);
    }

    @Override
    protected void onFailure(int statusCode, boolean isNetworkOff, String reason) {
        Message msg = new Message();
        // 续费失败
        msg.what = 1004;
        owner.mHandler.sendMessage(msg);
    }
}
