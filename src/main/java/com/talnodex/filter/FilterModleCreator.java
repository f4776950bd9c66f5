/*
 * Rebuilds FilterModle objects from a Parcel for Android's Parcelable machinery, delegating to the
 * model's Parcel constructor and creating plain arrays of the requested size.
 */
package com.talnodex.filter;

import android.os.Parcel;
import android.os.Parcelable;

final class FilterModleCreator
implements Parcelable.Creator<FilterModle> {

	@Override
	public FilterModle createFromParcel(Parcel in) {
		return createModle(in);
	}

	@Override
	public FilterModle[] newArray(int size) {
		return newModleArray(size);
	}

	public FilterModle createModle(Parcel in) {
		return new FilterModle(in);
	}

	public FilterModle[] newModleArray(int size) {
		return new FilterModle[size];
	}

}
