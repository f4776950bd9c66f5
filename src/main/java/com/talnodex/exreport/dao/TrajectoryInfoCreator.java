/*
 * Rebuilds TrajectoryInfo objects for the raw Parcelable.Creator interface. Both overrides forward
 * to typed helpers that call the package-private Parcel constructor or allocate an array of null
 * slots.
 */
package com.talnodex.exreport.dao;

import android.os.Parcel;
import android.os.Parcelable;

final class TrajectoryInfoCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readTrajectoryInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newTrajectoryInfoArray(size);
	}
	
	public TrajectoryInfo readTrajectoryInfo(Parcel source){
		return new TrajectoryInfo(source);
	}
	
	public TrajectoryInfo[] newTrajectoryInfoArray(int size){
		return new TrajectoryInfo[size];
	}
	
}
