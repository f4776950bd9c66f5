package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu location SDK's {@code LocationClient}, a device service that is not here.
 * Each {@link #start()} reports one result to the registered listeners on the main thread: a GPS
 * fix at the place set with {@link #setMockLocation}, or, when none is set, a failure of type
 * {@link BDLocation#TypeCriteriaException} (no location available). The scan span is not
 * repeated: the next result comes with the next start.
 */
public class LocationClient {

    private static BDLocationHolder mock;

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    /**
     * Sets the place every client reports from now on (for tests and the start script); a null
     * address is allowed.
     */
    public static synchronized void setMockLocation(double latitude, double longitude, String address,
            String province, String city, String district) {
        mock = new BDLocationHolder(latitude, longitude, address, province, city, district);
    }

    /**
     * Clears the place set with {@link #setMockLocation}; clients then report failures.
     */
    public static synchronized void clearMockLocation() {
        mock = null;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = currentResult();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation currentResult() {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        BDLocationHolder place;
        synchronized (LocationClient.class) {
            place = mock;
        }
        if (place == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, time);
        }
        return BDLocation.fix(time, place.latitude, place.longitude, place.address, place.province,
                place.city, place.district);
    }

    /**
     * The place set with {@link #setMockLocation}.
     */
    private static final class BDLocationHolder {
        final double latitude;
        final double longitude;
        final String address;
        final String province;
        final String city;
        final String district;

        BDLocationHolder(double latitude, double longitude, String address, String province, String city,
                String district) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
            this.province = province;
            this.city = city;
            this.district = district;
        }
    }
}
