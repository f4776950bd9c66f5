/*
 * Runs the Alipay SDK PayTask on its own thread, because pay blocks until the user finishes, then
 * posts the raw result string as message 1.
 */
package com.talnodex.order;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
    final PurchaseActivity activity;
    final String payInfo;

    PayRunnable(PurchaseActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(payInfo);

        // Skipped when the activity has no uiHandler, in which case the result is lost.
        if (activity.uiHandler != null) {
            Message msg = new Message();
            // 支付结果
            msg.what = 1;
            msg.obj = result;
            activity.uiHandler.sendMessage(msg);
        }
    }
}
