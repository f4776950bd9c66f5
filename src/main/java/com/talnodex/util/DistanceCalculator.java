package com.talnodex.util;

import com.talnodex.map.MapItem;

/**
 * Distance on the earth's surface between two map positions, by the haversine formula.
 */
public class DistanceCalculator {

    /**
     * Mean earth radius in metres.
     */
    private static final double EARTH_RADIUS = 6371000.0d;

    private DistanceCalculator() {
    }

    /**
     * Great-circle distance in metres between the latitude/longitude (degrees) of the two items.
     */
    public static double distanceBetween(MapItem from, MapItem to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(to.getLongitude() - from.getLongitude());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
