package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search SDK's {@code RegeocodeAddress}: the address found for a point and
 * the places near it. The stand-in lookups find none.
 */
public class RegeocodeAddress {

    private String formatAddress;
    private String province;
    private String city;
    private String district;
    private final List<PoiItem> pois = new ArrayList<PoiItem>();

    RegeocodeAddress() {
    }

    public String getFormatAddress() {
        return formatAddress;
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

    public List<PoiItem> getPois() {
        return pois;
    }
}
