/*
 * Main-thread handler for InitiativeLocationActivity that reacts to a point the user picks. For
 * message 10001 it converts the PointInfo's degrees into the map's integer coordinates, adds or
 * swaps the selection marker and focuses it, then copies the point's fields into the activity's
 * selectedLocation. A null point or any other message code is ignored.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;

import com.talnodex.dao.PointInfo;
import com.talnodex.location.Location;
import com.talnodex.map.MapItem;
import com.talnodex.waiqin.R;

class InitiativeLocationHandler extends Handler {
    final InitiativeLocationActivity activity;

    InitiativeLocationHandler(InitiativeLocationActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10001:
                PointInfo info = (PointInfo) msg.obj;
                if (info != null) {
                    // x comes from longitude and y from latitude, each scaled by 100000 and
                    // truncated; longitude 116.397128 becomes 11639712.
                    MapItem selectedItem = new MapItem((int) (info.getLongitude() * 100000.0d), (int) (info.getLatitude() * 100000.0d), info.getPoiName(), info.getAddress());
                    selectedItem.setIconRes(R.drawable.map_loc_ing);
                    // The first pick creates the selection and adds a marker; later picks rebuild
                    // a MapItem from the stored selection and pass it to replaceItem as the marker
                    // to swap out.
                    if (this.activity.selectedLocation == null) {
                        this.activity.selectedLocation = new Location();
                        this.activity.mapView.addItem(selectedItem);
                    } else {
                        this.activity.mapView.replaceItem(new MapItem(this.activity.selectedLocation.getX(), this.activity.selectedLocation.getY(), this.activity.selectedLocation.getPoiName(), this.activity.selectedLocation.getAddress()), selectedItem);
                    }
                    this.activity.mapView.focusItem(selectedItem);
                    // selectedLocation is updated only after the replace, because the replace
                    // needs its old values; x and y are stored from the new item so the next pick
                    // can rebuild this marker.
                    this.activity.selectedLocation.setAddress(info.getAddress());
                    this.activity.selectedLocation.setPoiName(info.getPoiName());
                    this.activity.selectedLocation.setLatitude(info.getLatitude());
                    this.activity.selectedLocation.setLongitude(info.getLongitude());
                    this.activity.selectedLocation.setLocationType(info.getLocationType());
                    this.activity.selectedLocation.setDistance(info.getDistance());
                    this.activity.selectedLocation.setX(selectedItem.getX());
                    this.activity.selectedLocation.setY(selectedItem.getY());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
