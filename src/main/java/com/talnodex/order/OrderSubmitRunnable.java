/*
 * Reports a completed payment to the server from a pool thread. It builds a PayOrderSummary from
 * the activity's order fields and the current account, then calls submitRenewal.
 */
package com.talnodex.order;

import com.talnodex.data.UserInfo;
import com.talnodex.order.pay.PayOrderSummary;
import com.talnodex.util.DesUtils;

class OrderSubmitRunnable implements Runnable {
    final PurchaseActivity activity;

    OrderSubmitRunnable(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Nothing is sent when the activity has no OrderService.
        if (activity.orderHandler != null) {
            PayOrderSummary payOrderSummary = new PayOrderSummary();
            payOrderSummary.account = UserInfo.getUserInfo().getAccount();
            try {
                String encryptServiceMonths = DesUtils.encrypt(String.valueOf(activity.serviceMonths), "ENCODE_KEY_PLACEHOLDER");
                payOrderSummary.serviceTime = encryptServiceMonths;
            } catch (Exception e) {
                e.printStackTrace();
            }
            payOrderSummary.outTradeNo = activity.outTradeNo;
            payOrderSummary.price = String.valueOf(activity.price);
            activity.orderHandler.submitRenewal(payOrderSummary);
        }
    }
}
