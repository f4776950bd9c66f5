/*
 * Handles the attendance screen's messages. Message 111 dismisses the progress indicator and
 * refreshes attendance. Message 10001 carries a PointInfo fix: it adds or moves the map marker,
 * centres the map on it and copies the fix into the activity's selectedLocation.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;

import com.talnodex.dao.PointInfo;
import com.talnodex.location.Location;
import com.talnodex.map.MapItem;
import com.talnodex.waiqin.R;

class AttendanceManageHandler extends Handler {
    /**
     * 活动
     */
    final AttendanceManageActivity activity;

    /**
     * 构造器
     *
     * @param activity 活动
     */
    AttendanceManageHandler(AttendanceManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Object o;
        switch (msg.what) {
            // 刷新考勤
            case 111:
                activity.dissmissProgress();
                activity.refreshAttendance();
                break;

            case 10001:
                // 收到位置信息
                o = msg.obj;
                if (o != null) {
                    PointInfo pi = (PointInfo) o;
                    MapItem poi;
                    // Map coordinates are degrees times 100000, truncated toward zero; for
                    // example, longitude 116.397128 becomes 11639712.
                    poi = new MapItem((int) (pi.getLongitude() * 100000), (int) (pi.getLatitude() * 100000));
                    poi.setIconRes(R.drawable.map_loc_ing);
                    // 标记地图上的坐标
                    if (activity.selectedLocation == null) {
                        // The first fix creates selectedLocation and adds a new marker. The
                        // Location must exist before the setters below run.
                        activity.selectedLocation = new Location();
                        activity.mapController.addMarker(poi);
                    } else {
                        // Later fixes rebuild the previous marker from the stored x and y, so
                        // replaceMarker receives the old position together with the new item.
                        MapItem old = new MapItem(activity.selectedLocation.getX(), activity.selectedLocation.getY());
                        old.setIconRes(R.drawable.map_loc_ing);
                        activity.mapController.replaceMarker(old, poi);
                    }
                    activity.mapController.centerOn(poi);

                    // 赋值
                    activity.selectedLocation.setLocationType(pi.getLocationType());
                    activity.selectedLocation.setLatitude(pi.getLatitude());
                    activity.selectedLocation.setLongitude(pi.getLongitude());
                    activity.selectedLocation.setPoiName(pi.getPoiName());
                    activity.selectedLocation.setAddress(pi.getAddress());
                    // X and Y use the same scaling as the marker, so the next fix can rebuild this
                    // marker from them.
                    activity.selectedLocation.setX((int) (pi.getLongitude() * 100000));
                    activity.selectedLocation.setY((int) (pi.getLatitude() * 100000));
                }
                break;
        }
    }
}
