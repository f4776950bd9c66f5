/*
 * Carries one trajectory record of twelve strings, including the trajectory text, its date and a
 * device id, between Android components as a Parcelable; CREATOR lets the framework rebuild it.
 */
package com.talnodex.report.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TrajectoryInfo implements Parcelable {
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
	private String deviceId;

	public TrajectoryInfo() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads the twelve fields in the exact order writeToParcel writes them; a Parcel has no field
	 * names, so a field added to one method must go at the same position in the other.
	 */
	TrajectoryInfo(Parcel in) {
		id = in.readString();
		parentsCode = in.readString();
		trajectory = in.readString();
		name = in.readString();
		code = in.readString();
		phone = in.readString();
		locationTime = in.readString();
		geo = in.readString();
		receiveTime = in.readString();
		trajectoryDate = in.readString();
		status = in.readString();
		deviceId = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(parentsCode);
		dest.writeString(trajectory);
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(phone);
		dest.writeString(locationTime);
		dest.writeString(geo);
		dest.writeString(receiveTime);
		dest.writeString(trajectoryDate);
		dest.writeString(status);
		dest.writeString(deviceId);
	}

	public static final Parcelable.Creator<TrajectoryInfo> CREATOR = new TrajectoryInfoCreator();
}
