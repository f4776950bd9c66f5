/*
 * Handler for LocationCustomerActivity that acts only on message 100. It sets loading, sets the
 * map zoom to 20 and then calls createIng; every other code is ignored.
 */
package com.talnodex.chart;

import android.os.Handler;
import android.os.Message;

class LocationCustomerHandler extends Handler {
    final LocationCustomerActivity locationActivity;

    LocationCustomerHandler(LocationCustomerActivity activity) {
        this.locationActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:

                locationActivity.loading = true;
                locationActivity.mapView.setZoom(20);
                locationActivity.createIng();
                break;

            default:
                break;
        }

    }
}
