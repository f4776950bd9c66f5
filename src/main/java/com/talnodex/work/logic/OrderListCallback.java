/*
 * Handles an order list reply by passing each OrderEntry to the owner's
 * insertOrUpdateCustomerLevel. After all entries are written it posts what=20 to the owner's
 * handler. An unsuccessful result posts what=22, and a request failure posts what=21.
 */
package com.talnodex.work.logic;

import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.work.model.OrderEntry;

import java.util.List;

class OrderListCallback extends ResultResponseHandler<List<OrderEntry>> {

    final CustomerLevelLogicManager owner;

    OrderListCallback(CustomerLevelLogicManager o) {
        owner = o;
    }

    @Override
    protected void onSuccess(ResponseResult<List<OrderEntry>> ob, String caller) {
        handleOrdersResult(ob, caller);
    }

    protected void handleOrdersResult(ResponseResult<List<OrderEntry>> ob, String caller) {
        ResponseResult<List<OrderEntry>> response = ob;
        if (response.isSuccess()) {
            // The converted list is iterated directly, so a successful response must carry a
            // non-null list. An empty list writes nothing and still posts 20.
            List<OrderEntry> orderList = response.getConvertedData();
            for (OrderEntry entry : orderList) {
                owner.insertOrUpdateCustomerLevel(entry);
            }
            Message msg = new Message();
            msg.what = 20;
            owner.mHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 22;
            owner.mHandler.sendMessage(msg);
        }
    }


    @Override
    protected void onFailure(int i, boolean isCriticalError, String failMsg) {
        Message msg = new Message();
        msg.what = 21;
        owner.mHandler.sendMessage(msg);
    }
}
