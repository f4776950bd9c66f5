/*
 * Holds a reduced set of payment order fields, all strings.
 */
package com.talnodex.order.pay;

public class PayOrderSummary {
    public String outTradeNo;
    public String account;
    public String serviceTime;
    public String price;

}
