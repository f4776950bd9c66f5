/*
 * Rebuilds TodayStatusBean instances from a Parcel through its Parcel constructor and allocates
 * typed arrays for Android's Parcelable machinery.
 */
package com.talnodex.report.module.sign.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class TodayStatusBeanCreator
		implements
			Parcelable.Creator<TodayStatusBean> {
	@Override
	public TodayStatusBean createFromParcel(Parcel source) {
		return new TodayStatusBean(source);
	}

	@Override
	public TodayStatusBean[] newArray(int size) {
		return new TodayStatusBean[size];
	}
}
