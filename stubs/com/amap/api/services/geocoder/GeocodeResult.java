package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search SDK's {@code GeocodeResult}: the places found for an address.
 */
public class GeocodeResult {

    private final List<GeocodeAddress> geocodeAddressList = new ArrayList<GeocodeAddress>();

    GeocodeResult() {
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return geocodeAddressList;
    }
}
