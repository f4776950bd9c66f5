package com.talnodex.util;

import android.location.Location;

/**
 * Straight-line distances between two points on the earth.
 */
public class DistanceUtil {

    /**
     * Distance in whole metres between two points given as longitude and latitude, both in the
     * given coordinate system.
     */
    public static int getDistance(double longitude1, double latitude1, double longitude2, double latitude2,
                                  CoordinateType type) {
        float[] results = new float[1];
        Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, results);
        return (int) results[0];
    }
}
