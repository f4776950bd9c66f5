/*
 * Rebuilds LocationInfo objects for the raw Parcelable.Creator interface. Both overrides forward
 * to typed helpers that call the package-private Parcel constructor or allocate an array of null
 * slots.
 */
package com.talnodex.exreport.dao;

import android.os.Parcel;
import android.os.Parcelable;

final class LocationInfoCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readLocationInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newLocationInfoArray(size);
	}
	
	public LocationInfo readLocationInfo(Parcel source){
		return new LocationInfo(source);
	}
	
	public LocationInfo[] newLocationInfoArray(int size){
		return new LocationInfo[size];
	}
	
}
