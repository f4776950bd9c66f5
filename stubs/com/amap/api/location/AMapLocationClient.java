package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap (Gaode) location SDK's {@code AMapLocationClient}, a device service that
 * is not here. Each {@link #startLocation()} reports one result to the listener on the main
 * thread: a fix at the place set with {@link #setMockLocation}, or, when none is set, a result
 * with a non-zero error code (no location available). The option's interval is not repeated:
 * the next result comes with the next start.
 */
public class AMapLocationClient {

    private static AMapLocation mock;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    /**
     * Sets the place every client reports from now on (for tests and the start script); a null
     * address is allowed.
     */
    public static synchronized void setMockLocation(double latitude, double longitude, String address,
            String province, String city, String district) {
        mock = AMapLocation.fix(latitude, longitude, address, province, city, district);
    }

    /**
     * Clears the place set with {@link #setMockLocation}; clients then report failures.
     */
    public static synchronized void clearMockLocation() {
        mock = null;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                AMapLocationListener target = listener;
                if (!started || target == null) {
                    return;
                }
                target.onLocationChanged(currentResult());
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private static AMapLocation currentResult() {
        AMapLocation place;
        synchronized (AMapLocationClient.class) {
            place = mock;
        }
        if (place == null) {
            return AMapLocation.failure("no location source is available");
        }
        return AMapLocation.fix(place.getLatitude(), place.getLongitude(), place.getAddress(),
                place.getProvince(), place.getCity(), place.getDistrict());
    }
}
