package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for the AMap search SDK's {@code GeocodeAddress}: a place an address lookup found. The
 * stand-in lookups find none.
 */
public class GeocodeAddress {

    private String formatAddress;
    private LatLonPoint latLonPoint;
    private String province;
    private String city;
    private String district;

    GeocodeAddress() {
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
