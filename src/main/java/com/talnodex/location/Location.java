package com.talnodex.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnodex.dao.PointInfo;

/**
 * A position found by a location provider (Baidu, Gaode) or picked by the user: latitude and
 * longitude in degrees, the same as integers scaled by 100000 (x = longitude, y = latitude, the
 * form the map SDK's points take), the address and its parts, the nearest POI, the fix type and
 * accuracy. Handed between screens as a Parcelable.
 */
public class Location implements Parcelable {
	private double latitude;
	private double longitude;
	/** longitude * 100000 */
	private int x;
	/** latitude * 100000 */
	private int y;
	private String address;
	private String poiName;
	private String province;
	private String city;
	private String district;
	/** the kind of fix, e.g. "gps" or "network" */
	private String locationType;
	private String coordType;
	private String description;
	/** accuracy radius in metres */
	private float radius;
	/** distance in metres from the position it was searched around */
	private int distance;

	public Location() {
	}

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

	/**
	 * Longitude scaled by 100000, as the map SDK's points take it.
	 */
	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	/**
	 * Latitude scaled by 100000, as the map SDK's points take it.
	 */
	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	/**
	 * The same value as getY (latitude scaled by 100000); callers name it E5 or E6.
	 */
	public int getLatitudeE6() {
		return y;
	}

	public void setLatitudeE6(int latitude) {
		this.y = latitude;
	}

	public void setLatitudeE5(int latitude) {
		this.y = latitude;
	}

	/**
	 * The same value as getX (longitude scaled by 100000); callers name it E5 or E6.
	 */
	public int getLongitudeE6() {
		return x;
	}

	public void setLongitudeE6(int longitude) {
		this.x = longitude;
	}

	public void setLongitudeE5(int longitude) {
		this.x = longitude;
	}

	/**
	 * Latitude in degrees from the map coordinate (y / 100000).
	 */
	public double getMapLatitude() {
		return y / 100000.0d;
	}

	/**
	 * Longitude in degrees from the map coordinate (x / 100000).
	 */
	public double getMapLongitude() {
		return x / 100000.0d;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPoiName() {
		return poiName;
	}

	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getLocationType() {
		return locationType;
	}

	public void setLocationType(String locationType) {
		this.locationType = locationType;
	}

	public String getCoordType() {
		return coordType;
	}

	public void setCoordType(String coordType) {
		this.coordType = coordType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	/**
	 * Whether the POI is this location: the same coordinates and POI name.
	 */
	public boolean isSameAs(PointInfo poi) {
		if (poi == null) {
			return false;
		}
		return poi.getLatitude() == latitude && poi.getLongitude() == longitude
				&& (poiName == null ? poi.getPoiName() == null : poiName.equals(poi.getPoiName()));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeInt(x);
		dest.writeInt(y);
		dest.writeString(address);
		dest.writeString(poiName);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(district);
		dest.writeString(locationType);
		dest.writeString(coordType);
		dest.writeString(description);
		dest.writeFloat(radius);
		dest.writeInt(distance);
	}

	public static final Creator<Location> CREATOR = new Creator<Location>() {
		@Override
		public Location createFromParcel(Parcel in) {
			Location location = new Location();
			location.latitude = in.readDouble();
			location.longitude = in.readDouble();
			location.x = in.readInt();
			location.y = in.readInt();
			location.address = in.readString();
			location.poiName = in.readString();
			location.province = in.readString();
			location.city = in.readString();
			location.district = in.readString();
			location.locationType = in.readString();
			location.coordType = in.readString();
			location.description = in.readString();
			location.radius = in.readFloat();
			location.distance = in.readInt();
			return location;
		}

		@Override
		public Location[] newArray(int size) {
			return new Location[size];
		}
	};
}
