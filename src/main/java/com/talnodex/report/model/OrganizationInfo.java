/*
 * Parcelable wrapper around two Organization lists, parcelled as typed lists, first d then e.
 */
package com.talnodex.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OrganizationInfo implements Parcelable {
	private ArrayList<Organization> mOrganization_d = new ArrayList<Organization>();
	private ArrayList<Organization> mOrganization_e;

	public OrganizationInfo() {
		mOrganization_e = new ArrayList<Organization>();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	OrganizationInfo(Parcel in) {
		// readTypedList fills an existing list, so mOrganization_d comes from its field
		// initializer, which runs before this body, and mOrganization_e is created just below
		// before its read.
		in.readTypedList(mOrganization_d,Organization.CREATOR);  //反序列化
		mOrganization_e = new ArrayList<Organization>();
		in.readTypedList(mOrganization_e,Organization.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(mOrganization_d);
		dest.writeTypedList(mOrganization_e);
	}

	public static final Creator<OrganizationInfo> CREATOR = new OrganizationInfoCreator();
}
