package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK's {@code PoiItem}: one place a search found. The stand-in
 * searches find none, so no instance is ever made outside this package.
 */
public class PoiItem {

    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private final int distance;

    PoiItem(LatLonPoint latLonPoint, String title, String snippet, int distance) {
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
        this.distance = distance;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The address of the place.
     */
    public String getSnippet() {
        return snippet;
    }

    /**
     * Metres from the search centre.
     */
    public int getDistance() {
        return distance;
    }
}
