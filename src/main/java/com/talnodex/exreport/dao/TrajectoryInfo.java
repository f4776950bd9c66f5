/*
 * Carries one trajectory record as a Parcel. writeToParcel writes thirteen string fields and the
 * package-private constructor reads them back in the same order; TrajectoryInfoCreator calls that
 * constructor.
 */
package com.talnodex.exreport.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class TrajectoryInfo implements Parcelable {
	
	public final static Parcelable.Creator<TrajectoryInfo> CREATOR = new TrajectoryInfoCreator();
	
	private String id; 
	private String parentsCode;
	private String trajectory;
	private String name;
	private String code;
	private String phone;
	private String locationTime;
	private String geo;
	private String receiveTime;
	private String trajectoryDate;
	private String status;
	private String updateTime;
	private String deviceId;

	/**
	 * Leaves every field null. The class has no setters, so only the Parcel constructor gives the
	 * fields values.
	 */
	public TrajectoryInfo() {

	}

	TrajectoryInfo(Parcel in){
		this.id = in.readString();
		this.parentsCode = in.readString();
		this.trajectory = in.readString();
		this.name = in.readString();
		this.code = in.readString();
		this.phone = in.readString();
		this.locationTime = in.readString();
		this.geo = in.readString();
		this.receiveTime = in.readString();
		this.trajectoryDate = in.readString();
		this.status = in.readString();
		this.updateTime = in.readString();
		this.deviceId = in.readString();
	}
	


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Null strings are allowed: Parcel.writeString records a null marker that readString turns
		// back into null, so an unset field comes back as null.
		dest.writeString(this.id);
		dest.writeString(this.parentsCode);
		dest.writeString(this.trajectory);
		dest.writeString(this.name);
		dest.writeString(this.code);
		dest.writeString(this.phone);
		dest.writeString(this.locationTime);
		dest.writeString(this.geo);
		dest.writeString(this.receiveTime);
		dest.writeString(this.trajectoryDate);
		dest.writeString(this.status);
		dest.writeString(this.updateTime);
		dest.writeString(this.deviceId);
	}

}
