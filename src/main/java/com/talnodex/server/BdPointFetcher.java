package com.talnodex.server;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Fetches the device's current position once through the Baidu location client. The listener
 * receives a Message: what 2305 with a BDPointInfo (converted to GPS coordinates) when a fix
 * arrives, 2306 when locating failed with no network; locating stops after either.
 */
public class BdPointFetcher extends BaseServerTask {

    private LocationClient locationClient;

    public BdPointFetcher(Context context) {
        super(context);
    }

    public void setCallback(Callback callback) {
        setListener(callback);
    }

    public void setHandler(Callback callback) {
        setListener(callback);
    }

    /**
     * Starts locating; a fetch already running is left as it is.
     */
    public void fetch() {
        if (locationClient == null) {
            locationClient = new LocationClient(context);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(new BaiduLocationListener(this));
        }
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    public void start() {
        fetch();
    }

    public void requestLocation() {
        fetch();
    }

    public void stopLocating() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }
}
