/*
 * Copies a location fix from a 2305 message into the continuous camera activity: longitude to
 * scale, latitude to offset and address to tipText, which the picture callback stamps as the
 * watermark. Other messages and a null payload change nothing.
 */
package com.talnodex.camera;

import android.os.Message;

import com.talnodex.dao.config.BDPointInfo;
import com.talnodex.server.Callback;

class LocationMessageHandler implements Callback {
    final ContinuousCameraActivity activity;
    LocationMessageHandler(ContinuousCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onResult(T t) {
        Message msg = (Message) t;
        switch (msg.what) {
        case 2305:
            BDPointInfo info = (BDPointInfo) msg.obj;
            if (info != null) {
                activity.scale = info.getLongitude();
                activity.offset = info.getLatitude();
                activity.tipText = info.getAddress();
            }
            break;
        default:
            break;
        }
    }
}
