/*
 * Turns the first accepted location fix into the activity's last location, stores it as integer
 * coordinates, stops further location updates and posts message 10002 so the handler saves the
 * city at that point.
 */
package com.talnodex.customer.view;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class BaiduLocationListener implements BDLocationListener {
    final CustomerActivity activity;

    BaiduLocationListener(CustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation poiResult) {
        boolean flag;
        int errCode = poiResult.getLocType();
        // Only location types 61 and 161 are accepted, and a fix whose longitude or latitude is
        // zero is skipped.
        flag = errCode == 61 || errCode == 161;
        if (flag && poiResult.getLongitude() != 0 && poiResult.getLatitude() != 0) {
            // Degrees are scaled by 100000 and truncated, so longitude 116.40387 becomes 11640387.
            activity.lastLocation.set((int) (poiResult.getLongitude() * 100000),
                    (int) (poiResult.getLatitude() * 100000));
            //仅首次定位
            activity.stopLocation();
            activity.handler.sendEmptyMessage(10002);
        }
    }
}
