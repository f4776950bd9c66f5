/*
 * Sends the two order calls of the purchase flow through the app HTTP client, and each reply comes
 * back as handler messages. submitOrder asks the server for payment info, and OrderInfoCallback
 * answers with 1001 or 1002. After a successful payment, submitRenewal reports it, and
 * PayOrderCallback answers with 1003 or 1004. Both callbacks post to mHandler, which is inherited
 * from AsyncTaskRunner.
 */
package com.talnodex.order;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.AppHttpClient;
import com.talnodex.order.pay.PayOrder;
import com.talnodex.order.pay.PayOrderSummary;

public class OrderService extends AsyncTaskRunner {

    public OrderService(SafeHandler handler) {
        super(handler);
    }

    /**
     * serviceTime arrives already encrypted from OrderSubmitRunnable and is sent under the key
     * open_time_length.
     */
    public void submitRenewal(PayOrderSummary payOrderSummary) {
        final AppHttpClient helper = SOSApplication.getAppDataHelper();
        RequestBuilder requestBuilder = RequestBuilder.create();
        requestBuilder.put("open_time_length", payOrderSummary.serviceTime);
        requestBuilder.put("account", payOrderSummary.account);
        requestBuilder.put("outTradeNo", payOrderSummary.outTradeNo);
        requestBuilder.put("price", payOrderSummary.price);
        helper.sendRequest(SOSApplication.getAppContext(), ApiConfig.setEntStateUrl(), requestBuilder.buildUserStr(), new PayOrderCallback(OrderService.this));
    }

    /**
     * Uses the same open_time_length key as submitRenewal, but here serviceTime holds the plain
     * month count from PurchaseActivity.
     */
    public void submitOrder(PayOrder PayOrder) {
        final AppHttpClient helper = SOSApplication.getAppDataHelper();
        RequestBuilder requestBuilder = RequestBuilder.create();
        requestBuilder.put("subject", PayOrder.subject);
        requestBuilder.put("body", PayOrder.body);
        requestBuilder.put("price", PayOrder.price);
        requestBuilder.put("account", PayOrder.account);
        requestBuilder.put("outTradeNo", PayOrder.outTradeNo);
        requestBuilder.put("open_time_length", PayOrder.serviceTime);
        helper.sendRequest(SOSApplication.getAppContext(), ApiConfig.getOrderInfoUrl(), requestBuilder.buildUserStr(), new OrderInfoCallback(OrderService.this));
    }
}
