/*
 * Carries one location record of ten strings between Android components as a Parcelable, with
 * CREATOR giving the framework access to the Parcel constructor.
 */
package com.talnodex.report.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationInfo implements Parcelable {
	private String id;
	private String parentsCode;
	private String coordinate;
	private String name;
	private String code;
	private String phone;
	private String locationTime;
	private String geo;
	private String receiveTime;
	private String status;
	public LocationInfo() {
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Package-private, reached through the creator in this package; a Parcel stores values without
	 * names, so a new field must go at the same position here and in writeToParcel.
	 */
	LocationInfo(Parcel in) {
		id = in.readString();
		parentsCode = in.readString();
		coordinate = in.readString();
		name = in.readString();
		code = in.readString();
		phone = in.readString();
		locationTime = in.readString();
		geo = in.readString();
		receiveTime = in.readString();
		status = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(parentsCode);
		dest.writeString(coordinate);
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(phone);
		dest.writeString(locationTime);
		dest.writeString(geo);
		dest.writeString(receiveTime);
		dest.writeString(status);
	}

	public static final Creator<LocationInfo> CREATOR = new LocationInfoCreator();
	
}
