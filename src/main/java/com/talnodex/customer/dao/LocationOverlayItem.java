/*
 * A map annotation that carries a customer's BriefCustomerInfo and a LocationInfo. Equality
 * depends only on the x and y of the LocationInfo point.
 */
package com.talnodex.customer.dao;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.ellaza.map.CustomAnnotation;
import com.ellaza.map.Vector2D;

public class LocationOverlayItem extends CustomAnnotation {
    private BriefCustomerInfo info;
    /**
     * Null until setmPoint is called.
     */
    private LocationInfo mPoint = null;
    public LocationOverlayItem(int type, Point point, int cropType, Vector2D mercator, Bitmap bitmap) {
        super(type, point, cropType, mercator, bitmap);
    }

    public BriefCustomerInfo getInfo() {
        return info;
    }

    public void setInfo(BriefCustomerInfo info) {
        this.info = info;
    }
    
    /**
     * Two items are equal when their LocationInfo points share the same x and y, whatever their
     * info or annotation fields hold. Both items need mPoint set through setmPoint before they are
     * compared.
     */
    @Override
    public boolean equals(Object object){
    	boolean result = false;
    	if(object != null && object instanceof LocationOverlayItem){
    		final LocationOverlayItem item = (LocationOverlayItem) object;
    		if(item.getmPoint().getmPoint().x == this.getmPoint().getmPoint().x && item.getmPoint().getmPoint().y== this.getmPoint().getmPoint().y)
    			result = true;
    	}
    	return result;
    }

	public LocationInfo getmPoint() {
		return mPoint;
	}

	public void setmPoint(LocationInfo poi) {
		this.mPoint = poi;
	}

}
