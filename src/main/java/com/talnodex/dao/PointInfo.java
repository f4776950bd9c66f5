package com.talnodex.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place (POI) found around a position or picked by the user: its name, address, coordinates in
 * degrees, distance in metres from the search centre and the kind of fix it came from. Passed
 * between screens as a Parcelable ("pointInfo" extra) and to H5 pages as JSON.
 */
public class PointInfo implements Parcelable {
	private String poiName;
	private String address;
	private double latitude;
	private double longitude;
	private int distance;
	private String locationType;

	public PointInfo() {
	}

	public String getPoiName() {
		return poiName;
	}

	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getLocationType() {
		return locationType;
	}

	public void setLocationType(String locationType) {
		this.locationType = locationType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(poiName);
		dest.writeString(address);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeInt(distance);
		dest.writeString(locationType);
	}

	public static final Creator<PointInfo> CREATOR = new Creator<PointInfo>() {
		@Override
		public PointInfo createFromParcel(Parcel in) {
			PointInfo info = new PointInfo();
			info.poiName = in.readString();
			info.address = in.readString();
			info.latitude = in.readDouble();
			info.longitude = in.readDouble();
			info.distance = in.readInt();
			info.locationType = in.readString();
			return info;
		}

		@Override
		public PointInfo[] newArray(int size) {
			return new PointInfo[size];
		}
	};
}
