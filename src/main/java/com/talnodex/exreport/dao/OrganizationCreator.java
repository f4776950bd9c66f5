/*
 * Rebuilds Organization objects for the raw Parcelable.Creator interface. Both overrides forward
 * to typed helpers that call the protected Parcel constructor or allocate an array of null slots.
 */
package com.talnodex.exreport.dao;

import android.os.Parcel;
import android.os.Parcelable;

final class OrganizationCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readOrganization(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newOrganizationArray(size);
	}
	
	public Organization readOrganization(Parcel source){
		return new Organization(source);
	}
	
	public Organization[] newOrganizationArray(int size){
		return new Organization[size];
	}
	
}
