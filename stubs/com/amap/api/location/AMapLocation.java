package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK's {@code AMapLocation}: one result of an
 * {@link AMapLocationClient}, an android.location.Location with an error code (0 for a fix) and
 * the address of the place.
 */
public class AMapLocation extends Location {

    /** Error code of a result without a location: no location source is available. */
    static final int ERROR_NO_LOCATION = 12;
    /** Location type of a fix from satellites. */
    static final int LOCATION_TYPE_GPS = 1;

    private int errorCode;
    private String errorInfo = "success";
    private int locationType;
    private String address;
    private String province;
    private String city;
    private String district;
    private String poiName;

    AMapLocation(String provider) {
        super(provider);
    }

    static AMapLocation failure(String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.errorCode = ERROR_NO_LOCATION;
        location.errorInfo = info;
        return location;
    }

    static AMapLocation fix(double latitude, double longitude, String address, String province,
            String city, String district) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.locationType = LOCATION_TYPE_GPS;
        location.address = address;
        location.province = province;
        location.city = city;
        location.district = district;
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getAddress() {
        return address;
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

    public String getPoiName() {
        return poiName;
    }

    /**
     * A one-line description of the result for logs.
     */
    public String toStr() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#errorCode=" + errorCode
                + "#errorInfo=" + errorInfo + "#address=" + address;
    }
}
