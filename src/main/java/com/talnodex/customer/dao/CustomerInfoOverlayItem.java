/*
 * A map annotation built by the CustomAnnotation constructor that also carries a
 * BriefCustomerInfo. The info is attached through setInfo after construction and stays null until
 * then.
 */
package com.talnodex.customer.dao;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.ellaza.map.CustomAnnotation;
import com.ellaza.map.Vector2D;

/**
 * 客户覆盖物
 */
public class CustomerInfoOverlayItem extends CustomAnnotation {

    private BriefCustomerInfo info;

 

    public CustomerInfoOverlayItem(int snippetNo, Point point, int drawableType, Vector2D mercator, Bitmap bitmap) {
        super(snippetNo, point, drawableType, mercator, bitmap);

    }

    public BriefCustomerInfo getInfo() {
        return info;
    }

    public void setInfo(BriefCustomerInfo info) {
        this.info = info;
    }

}
