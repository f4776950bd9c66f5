/*
 * Turns the order-info HTTP reply into a message on the OrderService handler. Success sends 1001
 * carrying the PurchaseOrder, and anything else sends 1002. PurchaseActivity.handleMessage acts on
 * both codes.
 */
package com.talnodex.order;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.order.pay.PurchaseOrder;

class OrderInfoCallback extends ResultResponseHandler<PurchaseOrder> {
    final OrderService owner;

    OrderInfoCallback(OrderService owner) {
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ResponseResult<PurchaseOrder> source, String json) {
        ResponseResult<PurchaseOrder> result = (ResponseResult<PurchaseOrder>) source;
           handleResponse(result, json);
    }

    protected void handleResponse(ResponseResult<PurchaseOrder> result, String source) {
        Message msg = new Message();
        // A reply that arrives but reports failure is handled like a failed request: both send
        // 1002 with no payload.
        if (result.isSuccess()) {
            // 获取订单信息成功
            msg.what = 1001;
            msg.obj = result.getConvertedData();
        } else {
            // 获取订单信息失败
            msg.what = 1002;
        }
        // Each reply gets a fresh Message; sending it hands the result to the handler's thread.
        owner.mHandler.sendMessage(msg);
    }

    @Override
    protected void onFailure(int statusCode, boolean isNetworkOff, String reason) {
        Message msg = new Message();
        // 获取订单信息失败
        msg.what = 1002;
        owner.mHandler.sendMessage(msg);
    }
}
