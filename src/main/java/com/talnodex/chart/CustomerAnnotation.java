/*
 * Map annotation that also carries the MarketItem it stands for. CustomerMarkerManager sets that
 * item after construction; the constructor passes every other argument straight to
 * CustomAnnotation.
 */
package com.talnodex.chart;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.ellaza.map.CustomAnnotation;
import com.ellaza.map.Vector2D;

public class CustomerAnnotation extends CustomAnnotation {
    private MarketItem customerInfo;

    public CustomerAnnotation(int priority, Point position, int id, Vector2D anchor, Bitmap icon) {
        super(priority, position, id, anchor, icon);
    }

    public void setCustomerInfo(MarketItem customer) {
        this.customerInfo = customer;
    }
}
