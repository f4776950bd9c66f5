package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's {@code PayTask}, a payment service. No payment can be made here:
 * every payment answers unpaid.
 */
public class PayTask {

    /** Status of every answer: not paid (success would be "9000"). */
    private static final String STATUS_NOT_PAID = "4000";

    public PayTask(Activity activity) {
    }

    /**
     * Pays the order described by orderInfo and returns the outcome as
     * {@code resultStatus={status};memo={text};result={details}}. The status is never "9000"
     * (paid) or "8000" (being confirmed): the order stays unpaid.
     */
    public String pay(String orderInfo) {
        return "resultStatus={" + STATUS_NOT_PAID + "};memo={payment service not available};result={}";
    }
}
