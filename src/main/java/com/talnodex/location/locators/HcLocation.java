package com.talnodex.location.locators;

/**
 * One location fix handed between the locators (com.ixnofen.locator) and their listeners:
 * the latitude and longitude of the point.
 */
public class HcLocation {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
