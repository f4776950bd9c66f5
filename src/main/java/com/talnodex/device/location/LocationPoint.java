/*
 * Carries one location reading (how it was obtained, an accuracy radius, longitude and latitude,
 * and address parts) and lets Android pass it through a Parcel. writeToParcel flattens the fields,
 * and CREATOR rebuilds an instance through the private Parcel constructor, so both must keep one
 * field order.
 */
package com.talnodex.device.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LocationPoint implements Parcelable {
    /**
     * Values for locationMethod. LocationMethod has source retention, so it is dropped at compile
     * time and checks nothing at runtime.
     */
    public static final int LOCATION_METHOD_GPS = 0;
    public static final int LOCATION_METHOD_NETWORK = 1;
    @Retention(RetentionPolicy.SOURCE)
    @interface LocationMethod {}

    @LocationMethod
    private int locationMethod;


    private float radius;
    private double longitude;
    private double latitude;
    private String address;
    private String province;
    private String city;
    private String district;
    private String street;

    public void setLocationMethod(@LocationMethod int locationMethod) {
        this.locationMethod = locationMethod;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field at its default: locationMethod is 0, which equals LOCATION_METHOD_GPS;
     * radius and coordinates are 0; and the five strings are null.
     */
    public LocationPoint() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Longitude and latitude are
     * both doubles, so swapping their order here would swap the coordinates with no error.
     */
    private LocationPoint(Parcel in) {
        locationMethod = in.readInt();
        radius = in.readFloat();
        longitude = in.readDouble();
        latitude = in.readDouble();
        address = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        street = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed: writeString records null and readString gives null back on the
        // reading side.
        dest.writeInt(locationMethod);
        dest.writeFloat(radius);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(address);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
    }

    /**
     * Parcelable requires this static field. createFromParcel and newArray delegate to fromParcel
     * and newTypedArray, and newTypedArray returns an array of nulls of the given size.
     */
    public static final Creator<LocationPoint> CREATOR = new Creator<LocationPoint>() {
        @Override
        public LocationPoint createFromParcel(Parcel in) {
            return fromParcel(in);
        }

        @Override
        public LocationPoint[] newArray(int size) {
            return newTypedArray(size);
        }

        public LocationPoint fromParcel(Parcel in) {
            return new LocationPoint(in);
        }

        public LocationPoint[] newTypedArray(int size) {
            return new LocationPoint[size];
        }
    };
}
