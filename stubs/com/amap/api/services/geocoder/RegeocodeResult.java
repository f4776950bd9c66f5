package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's {@code RegeocodeResult}: the query and the address found for
 * its point.
 */
public class RegeocodeResult {

    private RegeocodeQuery regeocodeQuery;
    private RegeocodeAddress regeocodeAddress;

    RegeocodeResult() {
    }

    public RegeocodeQuery getRegeocodeQuery() {
        return regeocodeQuery;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return regeocodeAddress;
    }
}
