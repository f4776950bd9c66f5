package com.amap.api.location;

/**
 * Stand-in for the AMap (Gaode) location SDK's {@code AMapLocationListener}: receives what an
 * {@link AMapLocationClient} reports.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
