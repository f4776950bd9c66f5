/*
 * Carries payment info and its signature as a serializable pair, readable only through getters.
 */
package com.talnodex.order.pay;

import com.talnodex.util.NoProguard;

import java.io.Serializable;

/**
 * No setter or constructor assigns these fields, so they are filled by reflection or
 * deserialization.
 */
@NoProguard
public class PurchaseOrder implements Serializable {

    private String payInfo;
    private String sign;

    public String getPayInfo() {
        return payInfo;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        return "PurchaseOrderEntity{" +
                "payInfo='" + payInfo + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
