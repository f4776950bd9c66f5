package com.hyphenate.util;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK: a latitude / longitude pair.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
