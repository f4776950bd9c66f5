/*
 * Receives location callbacks as Android Messages and copies longitude and latitude onto the
 * camera screen.
 */
package com.talnodex.camera;

import android.os.Message;

import com.talnodex.dao.config.BDPointInfo;
import com.talnodex.server.Callback;

class LocationResultHandler implements Callback {
    final CameraActivity activity;

    LocationResultHandler(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onResult(final T msgObj) {
        final Message msg = (Message) msgObj;
        switch (msg.what) {
            // location result
            case 2305:
                BDPointInfo pi = (BDPointInfo) msg.obj;
                if (null != pi) {
                    activity.longitude = pi.getLongitude();
                    activity.latitude = pi.getLatitude();
                }
                break;

            default:
                break;
        }
    }
}
