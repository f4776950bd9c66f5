/*
 * Rebuilds ItemModle objects from a Parcel through the model's package-private Parcel constructor
 * and creates plain arrays of the requested size.
 */
package com.talnodex.filter.filterentity;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemModleCreator implements Parcelable.Creator<ItemModle> {

	@Override
	public ItemModle createFromParcel(Parcel in) {
		return createItemModle(in);
	}

	@Override
	public ItemModle[] newArray(int size) {
		return newItemModleArray(size);
	}

	public ItemModle createItemModle(Parcel in) {
		return new ItemModle(in);
	}

	public ItemModle[] newItemModleArray(int size) {
		return new ItemModle[size];
	}

}
