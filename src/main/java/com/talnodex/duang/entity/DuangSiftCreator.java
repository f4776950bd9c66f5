/*
 * Rebuilds DuangSift objects from a Parcel for DuangSift.CREATOR; newArray returns an array of
 * nulls.
 */
package com.talnodex.duang.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class DuangSiftCreator implements Parcelable.Creator<DuangSift> {

	@Override
	public DuangSift createFromParcel(Parcel source) {
		return new DuangSift(source);
	}

	@Override
	public DuangSift[] newArray(int size) {
		return new DuangSift[size];
	}
	
}
