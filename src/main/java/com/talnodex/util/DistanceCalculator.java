package com.talnodex.util;

import android.location.Location;

import com.talnodex.map.MapItem;

/**
 * Distance on the earth's surface between two map positions, as DistanceUtil measures it.
 */
public class DistanceCalculator {

    private DistanceCalculator() {
    }

    /**
     * Distance in metres between the latitude/longitude (degrees) of the two items.
     */
    public static double distanceBetween(MapItem from, MapItem to) {
        float[] results = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), results);
        return results[0];
    }
}
