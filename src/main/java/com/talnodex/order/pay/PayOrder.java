/*
 * Holds one payment order's details as public, mutable string fields.
 */
package com.talnodex.order.pay;

public class PayOrder {
    public String outTradeNo;
    public String account;
    public String serviceTime;
    public String subject;
    public String price;
    public String body;
}
