package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's {@code BDLocation}: one result of a
 * {@link LocationClient}. {@link #getLocType()} tells a fix (GPS or network) from a failure; a
 * failure carries no coordinates (0, 0) and no address.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final String time;
    private double latitude;
    private double longitude;
    private float radius;
    private String addrStr;
    private String province;
    private String city;
    private String district;
    private String street;

    BDLocation(int locType, String time) {
        this.locType = locType;
        this.time = time;
    }

    /**
     * A GPS fix at the given place, as {@link LocationClient} reports a mock location.
     */
    static BDLocation fix(String time, double latitude, double longitude, String address,
            String province, String city, String district) {
        BDLocation location = new BDLocation(TypeGpsLocation, time);
        location.latitude = latitude;
        location.longitude = longitude;
        location.addrStr = address;
        location.province = province;
        location.city = city;
        location.district = district;
        return location;
    }

    public int getLocType() {
        return locType;
    }

    /**
     * When the result was made, as "yyyy-MM-dd HH:mm:ss".
     */
    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Accuracy in metres.
     */
    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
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

    public String getStreet() {
        return street;
    }

    public float getSpeed() {
        return 0f;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public double getAltitude() {
        return 0d;
    }

    public float getDirection() {
        return 0f;
    }

    /**
     * The mobile operator of a network fix; 0 (unknown) here.
     */
    public int getOperators() {
        return 0;
    }
}
