/*
 * Carries one location record between Android components by flattening it into a Parcel.
 * writeToParcel and the package-private Parcel constructor walk the same eleven fields in the same
 * order, and LocationInfoCreator calls that constructor. A field added, removed or moved in one of
 * them must change the same way in the other.
 */
package com.talnodex.exreport.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnodex.util.NoProguard;

@NoProguard
public class LocationInfo implements Parcelable {
	
	/**
	 * Android looks up this static field by name when unparcelling. It delegates to
	 * LocationInfoCreator, which builds instances through the Parcel constructor below.
	 */
	public final static Parcelable.Creator<LocationInfo> CREATOR = new LocationInfoCreator();
	
	private String id;
	private String parentsCode;
	private String coordinate;
	private String name;
	private String code;
	private String phone;
	private String locationTime;
	private String geo;
	private int reverseGeocoderCode;
	private String receiveTime;
	private String status;

	/**
	 * Leaves every string null and reverseGeocoderCode at 0. The class has no setters, so only the
	 * Parcel constructor fills it.
	 */
	public LocationInfo() {

	}

	LocationInfo(Parcel in){
		this.id = in.readString();
		this.parentsCode = in.readString();
		this.coordinate = in.readString();
		this.name = in.readString();
		this.code = in.readString();
		this.phone = in.readString();
		this.locationTime = in.readString();
		this.geo = in.readString();
		// The one int field sits between geo and receiveTime in both directions, so reading it as
		// a string or moving it would shift every later field.
		this.reverseGeocoderCode = in.readInt();
		this.receiveTime = in.readString();
		this.status = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.parentsCode);
		dest.writeString(this.coordinate);
		dest.writeString(this.name);
		dest.writeString(this.code);
		dest.writeString(this.phone);
		dest.writeString(this.locationTime);
		dest.writeString(this.geo);
		dest.writeInt(this.reverseGeocoderCode);
		dest.writeString(this.receiveTime);
		dest.writeString(this.status);
	}

	@Override
	public String toString() {
		return "LocationInfo [id=" + id + ", parentsCode=" + parentsCode
				+ ", coordinate=" + coordinate + ", name=" + name + ", code="
				+ code + ", phone=" + phone + ", locationTime=" + locationTime
				+ ", geo=" + geo + 
				", receiveTime=" + receiveTime + ", status=" + status + "]";
	}

	
}
