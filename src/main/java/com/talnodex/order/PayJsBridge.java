/*
 * Exposed to the pay page as JavaScriptClient. payOrder stores the order on the activity and posts
 * message 2, so submission happens on the handler's thread, because JavascriptInterface calls
 * arrive on a WebView background thread.
 */
package com.talnodex.order;

import android.os.Message;
import android.webkit.JavascriptInterface;

final class PayJsBridge {
    final PurchaseActivity activity;

    PayJsBridge(PurchaseActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void payOrder(String outTradeNo, String subject, double price, int serviceMonths) {
        activity.subject = subject;
        activity.outTradeNo = outTradeNo;
        activity.price = price;
        activity.serviceMonths = serviceMonths;
        Message msg = new Message();
        // 通知页面提交订单
        msg.what = 2;
        activity.uiHandler.sendMessage(msg);
    }
}
