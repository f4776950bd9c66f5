/*
 * Reacts to map messages for MapLocationActivity. Code 100 prepares the renderer and loads data,
 * 103 enables or disables the zoom buttons from bundle flags, and 105 shows the location callout.
 */
package com.talnodex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ZoomHandler extends Handler {

    final MapLocationActivity activity;

    ZoomHandler(MapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                activity.mapRenderer = activity.mapView.getMapRenderer();
                // The renderer starts at zoom level 14.0 with data mode 0.
                activity.mapRenderer.setZoomLevel(14.0f);
                activity.mapRenderer.setDataMode(0);
                // zoomReady is set before initData, so initData already sees the map as ready.
                activity.zoomReady = true;
                activity.initData();
                break;
            case 103:
                Bundle bundle = msg.getData();
                // A missing key reads as false, which disables that button.
                if (!bundle.getBoolean("zoomIn")) {
                    activity.zoomInButton.setEnabled(false);
                } else {
                    activity.zoomInButton.setEnabled(true);
                }
                if (!bundle.getBoolean("zoomOut")) {
                    activity.zoomOutButton.setEnabled(false);
                } else {
                    activity.zoomOutButton.setEnabled(true);
                }
                break;
            case 105:
                if (null != activity.locationAnnotation) {
                    activity.locationAnnotation.showCallout(true);
                }
                break;
            default:
                break;
        }
    }
}
